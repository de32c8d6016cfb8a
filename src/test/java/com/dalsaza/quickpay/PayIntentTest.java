package com.dalsaza.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayIntentTest {
    /**
     * The activity is built fresh for each test; its onCreate hands it to PayIntent, so every
     * payIntent call here acts on it.
     */
    private final UnityHostExample.UnityActivity activity =
            Robolectric.buildActivity(UnityHostExample.UnityActivity.class).setup().get();

    /**
     * Fails the test unless the next launch is the chooser with code 123 and that title, then
     * returns the wrapped intent's data URI.
     */
    private String startedLink() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(123, started.requestCode);
        assertEquals("Pay with", started.intent.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent upi = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return upi.getData().toString();
    }

    @Test
    public void navigateToUpiPaymentStartsChooserWithEncodedLink() {
        // A VIEW filter for the upi scheme makes a UPI app appear installed.
        UnityHostExample.install(Intent.ACTION_VIEW, "upi");
        activity.payIntent.navigateToUpiPayment("shop@upi", "Tea & Co", 150.5, "ORD-1", "two cups");
        // '@' becomes %40, spaces %20, '&' %26; the double 150.5 prints as is and cu=INR comes
        // last.
        assertEquals("upi://pay?pa=shop%40upi&pn=Tea%20%26%20Co&am=150.5&tr=ORD-1&tn=two%20cups&cu=INR",
                startedLink());
    }

    @Test
    public void openUpiPanelPutsMerchantCodeAfterAmount() {
        UnityHostExample.install(Intent.ACTION_VIEW, "upi");
        activity.payIntent.OpenUPIPanel("shop@upi", "Tea & Co", 100, "5411", "ORD-2", "one cup");
        // The amount 100 passed as a double prints as 100.0, and mc sits between am and tr.
        assertEquals("upi://pay?pa=shop%40upi&pn=Tea%20%26%20Co&am=100.0&mc=5411&tr=ORD-2&tn=one%20cup&cu=INR",
                startedLink());
    }

    @Test
    public void withoutUpiAppBothCallsShowShortToastAndStartNothing() {
        // Only a chooser handler exists, so nothing matches a upi VIEW link.
        UnityHostExample.install(Intent.ACTION_CHOOSER, null); // every phone's chooser resolves
        activity.payIntent.navigateToUpiPayment("shop@upi", "Tea", 1, "ORD-3", "note");
        activity.payIntent.OpenUPIPanel("shop@upi", "Tea", 1, "5411", "ORD-3", "note");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Two calls give two toasts, so both entry points fall back the same way.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("You have no UPI applications installed in your device.", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void onlyOkReplyToPayRequestShowsResponse() {
        Intent reply = new Intent().putExtra("response", "Status=SUCCESS");
        // A wrong request code, a cancel and a null reply are each ignored.
        activity.payIntent.onActivityResult(124, Activity.RESULT_OK, reply);
        activity.payIntent.onActivityResult(123, Activity.RESULT_CANCELED, reply);
        activity.payIntent.onActivityResult(123, Activity.RESULT_OK, null);
        assertEquals(0, ShadowToast.shownToastCount());
        activity.payIntent.onActivityResult(123, Activity.RESULT_OK, reply);
        assertEquals("Status=SUCCESS", ShadowToast.getTextOfLatestToast());
    }
}
