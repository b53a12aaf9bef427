/*
 * Handles the confirm button of an exit dialog on the welcome screen: it dismisses the dialog,
 * finishes every activity tracked by ActivityCollector and ends the process with System.exit(0).
 * The negative button does nothing, so the dialog and the app are left as they are.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.util.ActivityCollector;
import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.AlertDialogListener;

final class ExitDialogListener implements AlertDialogListener {

    final WelcomeActivity activity;

    private final AlertDialog dialog;

    ExitDialogListener(WelcomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onPositiveClick() {
        dialog.dismiss();
        // 退出应用
        ActivityCollector.finishAll();
        System.exit(0);
    }

    @Override
    public final void onNegativeClick() {
    }

}
