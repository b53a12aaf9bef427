package com.velrolor.manager.activity;

import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.AlertDialogListener;

// Referenced classes of package com.velrolor.manager.activity:
//            ProductBuyActivity

final class PurchaseConfirmListener
    implements AlertDialogListener
{

    final ProductBuyActivity activity;
    private final AlertDialog dialog;
    private final String data;

    PurchaseConfirmListener(ProductBuyActivity productbuyactivity, AlertDialog alertdialog, String s)
    {
        activity = productbuyactivity;
        dialog = alertdialog;
        data = s;
    }

    @Override
    public final void onNegativeClick()
    {
        dialog.cancel();
    }

    @Override
    public final void onPositiveClick()
    {
        PurchaseTask pt = new PurchaseTask(this, activity, data);
        pt.execute(new Void[0]);
    }
}
