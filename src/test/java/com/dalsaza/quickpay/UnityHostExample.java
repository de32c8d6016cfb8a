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
 * Stands in for the Unity game and the phone (see the README); its input is the -Dpay.* properties.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** The game's Unity activity: hands itself to PayIntent and forwards its results. */
    public static class UnityActivity extends Activity {
        final PayIntent payIntent = new PayIntent();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PayIntent.setUnityActivity(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            payIntent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Registers an activity for the chooser, as a phone with a UPI app resolves it. */
    static void installUpiApp() {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName upiApp = new ComponentName("com.example.upi", "com.example.upi.PayActivity");
        packageManager.addActivityIfNotPresent(upiApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(upiApp, filter);
    }

    private static String input(String key) {
        return System.getProperty("pay." + key);
    }

    @Test
    public void pay() {
        if (Boolean.getBoolean("pay.upiApp"))
            installUpiApp();
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();

        double amount = Double.parseDouble(input("amount"));
        if (null == input("merchantCode"))
            activity.payIntent.navigateToUpiPayment(input("upiId"), input("name"), amount, input("orderId"), input("note"));
        else
            activity.payIntent.OpenUPIPanel(input("upiId"), input("name"), amount, input("merchantCode"),
                    input("orderId"), input("note"));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (null == started) {
            System.out.println("nothing started; toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Intent upi = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("chooser: " + started.intent.getCharSequenceExtra(Intent.EXTRA_TITLE)
                + ", request code " + started.requestCode + "\nlink: " + upi.getData());

        Intent reply = new Intent().putExtra("response", input("reply"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, reply);
        System.out.println("reply toast: " + ShadowToast.getTextOfLatestToast());
    }
}
