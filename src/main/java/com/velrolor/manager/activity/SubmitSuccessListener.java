/*
 * Handles the non-cancelable dialog shown after a suggestion is submitted. Confirming dismisses it
 * and finishes the suggestion activity, which is reached through the task. The negative button
 * does nothing.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.AlertDialogListener;

final class SubmitSuccessListener implements AlertDialogListener {

    final SubmitSuggestionTask task;

    private final AlertDialog dialog;

    SubmitSuccessListener(SubmitSuggestionTask task, AlertDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onPositiveClick() {
        dialog.dismiss();
        task.activity.finish();
    }

    @Override
    public final void onNegativeClick() {
    }

}
