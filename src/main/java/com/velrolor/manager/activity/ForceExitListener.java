/*
 * Handles the confirm button of the dialog that WelcomeVersionCheckTask shows when the version
 * check fails. It dismisses the dialog, finishes every tracked activity and ends the process, so
 * startup cannot continue without a version result. The negative button does nothing.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.util.ActivityCollector;
import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.AlertDialogListener;

final class ForceExitListener implements AlertDialogListener {

    final WelcomeVersionCheckTask task;

    private final AlertDialog dialog;

    ForceExitListener(WelcomeVersionCheckTask task, AlertDialog dialog) {
        this.task = task;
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
