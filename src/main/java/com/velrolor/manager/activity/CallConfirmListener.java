/*
 * Dialog callback for confirming a phone call: the positive button closes the dialog and starts a
 * call to the stored number through the activity, while the negative button only closes the
 * dialog.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.net.Uri;

import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.AlertDialogListener;

final class CallConfirmListener implements AlertDialogListener {

    final CustomerDetailActivity activity;
    private final AlertDialog dialog;
    private final String phone;

    CallConfirmListener(CustomerDetailActivity customerDetailActivity, AlertDialog dialog, String phone) {
        this.activity = customerDetailActivity;
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public final void onPositiveClick() {
        dialog.dismiss();
        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission. The number is appended to "tel:" as given, so "12345" becomes
        // "tel:12345".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    @Override
    public final void onNegativeClick() {
        dialog.dismiss();
    }
    
}
