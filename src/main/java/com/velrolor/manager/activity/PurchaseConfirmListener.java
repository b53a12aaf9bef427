/*
 * Handles the purchase confirmation dialog. Cancel closes the dialog, and confirm starts a
 * PurchaseTask with the prepared data string, using the activity as the task's context. The
 * positive click does not dismiss the dialog here.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.AlertDialogListener;

final class PurchaseConfirmListener
    implements AlertDialogListener
{

    final ProductBuyActivity activity;
    private final AlertDialog dialog;
    private final String data;

    PurchaseConfirmListener(ProductBuyActivity activity, AlertDialog dialog, String data)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public final void onNegativeClick()
    {
        dialog.cancel();
    }

    @Override
    public final void onPositiveClick()
    {
        PurchaseTask task = new PurchaseTask(this, activity, data);
        task.execute();
    }
}
