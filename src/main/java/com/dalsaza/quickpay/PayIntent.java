package com.dalsaza.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class PayIntent {
    public static Activity unityActivity;
    /**
     * Request code that onActivityResult matches to recognise the payment's result.
     */
    final int PAY_REQUEST_CODE = 123;

    public static void setUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    /**
     * Amount is written with String.valueOf, so 50.0 becomes "50.0" in the am parameter.
     */
    public void navigateToUpiPayment(String upiId, String name, double amount, String orderId, String note) {
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("am", String.valueOf(amount))
                .appendQueryParameter("tr", orderId)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("cu", "INR")
                .build();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        Intent chooser = Intent.createChooser(intent, "Pay with");

        if (null != intent.resolveActivity(unityActivity.getPackageManager()))
            unityActivity.startActivityForResult(chooser, PAY_REQUEST_CODE);
        else
            showMessage("You have no UPI applications installed in your device.");
    }

    /**
     * Same flow as navigateToUpiPayment, with the merchant code added as mc.
     */
    public final void OpenUPIPanel(String upiId, String name, double amount, String merchantCode, String orderId, String note) {
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("am", String.valueOf(amount))
                .appendQueryParameter("mc", merchantCode)
                .appendQueryParameter("tr", orderId)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("cu", "INR")
                .build();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        Intent chooser = Intent.createChooser(intent, "Pay with");

        if (null != intent.resolveActivity(unityActivity.getPackageManager()))
            unityActivity.startActivityForResult(chooser, PAY_REQUEST_CODE);
        else
            showMessage("You have no UPI applications installed in your device.");
    }

    /**
     * Does nothing unless the request code matches, the result is RESULT_OK and data is present;
     * then it toasts the "response" extra.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PAY_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (null != data) {
                    showMessage(data.getStringExtra("response"));
                }
            }
        }
    }

    public void showMessage(String message) {
        Toast.makeText(unityActivity, message, Toast.LENGTH_SHORT).show();
    }

}
