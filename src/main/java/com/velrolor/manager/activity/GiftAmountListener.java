/*
 * Checks the amount typed into the gift dialog and, when it is a positive whole number, starts a
 * GiftSubmitTask to post it. Cancel only closes the dialog, and a failed check returns with the
 * dialog still open.
 */
package com.velrolor.manager.activity;

import android.widget.Toast;

import com.velrolor.manager.widget.GivenDialog;
import com.velrolor.manager.widget.GivenListener;

final class GiftAmountListener implements GivenListener {
    
    final CustomerDetailActivity activity;
    private final GivenDialog dialog;

    GiftAmountListener(CustomerDetailActivity customerDetailActivity, GivenDialog dialog) {
        this.activity = customerDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

    @Override
    public final void onConfirm(String amount) {
        // 检测赠送金额是否有异常
        if (amount.isEmpty()) {
            Toast.makeText(activity, "赠送金额不能为空", Toast.LENGTH_LONG).show();
        } else {
            try {
                // The parsed value is used only for the check. The task sends the original string,
                // so "007" passes and is sent as "007". "-3" parses to -3 and is rejected as not
                // above zero, while "1.5" or "abc" throws NumberFormatException and ends in the
                // catch below without submitting.
                int giftAmount = Integer.parseInt(amount);
                if (giftAmount <= 0) {
                    Toast.makeText(activity, "赠送金额必须大于0", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                return;
            }
            // The dialog goes to the task so that the task can close it after a successful reply.
            GiftSubmitTask task = new GiftSubmitTask(this, activity, amount, dialog);
            task.execute();
        }
    }
   
}
