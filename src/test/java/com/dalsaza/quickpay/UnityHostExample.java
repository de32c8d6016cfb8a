/*
 * Runs one payment by hand from the -Dpay.* properties: it optionally fakes a UPI app and starts
 * the activity. It then calls OpenUPIPanel when pay.merchantCode is set, otherwise
 * navigateToUpiPayment. It prints the chooser title, request code and link, feeds pay.reply back
 * as an OK result and prints the toast that follows. UnityActivity and install are shared with
 * PayIntentTest.
 */
package com.dalsaza.quickpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Stands in for the Unity game and the phone; its input is the -Dpay.* properties.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** The game's Unity activity: hands itself to PayIntent and forwards its results. */
    public static class UnityActivity extends Activity {
        final PayIntent payIntent = new PayIntent();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Doing this in onCreate means setup() has registered the activity before any
            // payIntent call.
            PayIntent.setUnityActivity(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results reach payIntent only through this forward.
            payIntent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Registers an app for the action and, if given, the scheme. */
    static void install(String action, String scheme) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName("com.example", "com.example.App");
        // Repeated calls reuse the same component and just add another filter to it.
        packageManager.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents carry CATEGORY_DEFAULT when started, so a filter without it would not
        // resolve them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // With no scheme the filter matches intents without data, such as a chooser.
        if (null != scheme)
            filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(app, filter);
    }

    private static String input(String key) {
        // For example -Dpay.amount=150.5 is read with key "amount"; an unset property gives null.
        return System.getProperty("pay." + key);
    }

    @Test
    public void pay() {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case.
        if (Boolean.getBoolean("pay.upiApp"))
            install(Intent.ACTION_VIEW, "upi");
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();

        // pay.amount is required; if unset, parseDouble gets null and throws NullPointerException.
        double amount = Double.parseDouble(input("amount"));
        if (null == input("merchantCode"))
            activity.payIntent.navigateToUpiPayment(input("upiId"), input("name"), amount, input("orderId"), input("note"));
        else
            activity.payIntent.OpenUPIPanel(input("upiId"), input("name"), amount, input("merchantCode"),
                    input("orderId"), input("note"));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Null means no activity was started for a result, so the toast shows why.
        if (null == started) {
            System.out.println("nothing started; toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Intent upi = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("chooser: " + started.intent.getCharSequenceExtra(Intent.EXTRA_TITLE)
                + ", request code " + started.requestCode + "\nlink: " + upi.getData());

        Intent reply = new Intent().putExtra("response", input("reply"));
        // receiveResult maps the chooser intent back to its request code and calls
        // onActivityResult, which forwards to payIntent; an unset pay.reply puts a null extra.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, reply);
        System.out.println("reply toast: " + ShadowToast.getTextOfLatestToast());
    }
}
