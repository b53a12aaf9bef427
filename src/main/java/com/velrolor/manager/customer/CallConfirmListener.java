/*
 * Handles the two buttons of a call confirmation dialog: either button dismisses the dialog, and
 * only the positive one then starts an ACTION_CALL intent for the stored number through the owning
 * customer fragment.
 */
package com.velrolor.manager.customer;

import android.content.Intent;
import android.net.Uri;

import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.AlertDialogListener;

final class CallConfirmListener implements AlertDialogListener {

    private final String phoneNbr;
    private final AlertDialog dialog;
    final CustomerInfoFragment detailFragment;

    CallConfirmListener(CustomerInfoFragment detailFragment, AlertDialog dialog, String phoneNbr) {
        this.detailFragment = detailFragment;
        this.dialog = dialog;
        this.phoneNbr = phoneNbr;
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
        // Prefixing "tel:" builds the telephone URI that ACTION_CALL expects.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.phoneNbr));
        detailFragment.startActivity(intent);
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
    }
}
