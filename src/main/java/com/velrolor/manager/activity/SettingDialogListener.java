/*
 * Handles the logout confirmation dialog on the settings screen. The positive button starts logout
 * through the activity and then dismisses the dialog. The negative button only dismisses it.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.AlertDialogListener;

final class SettingDialogListener implements AlertDialogListener {

    final SettingActivity activity;

    private final AlertDialog dialog;

    SettingDialogListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onPositiveClick() {
        activity.logout();
        dialog.dismiss();
    }

    @Override
    public final void onNegativeClick() {
        dialog.dismiss();
    }

}
