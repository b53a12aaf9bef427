/*
 * Opens an input dialog prefilled with the activity's current fee text and focused for typing when
 * the bound view is clicked. The entered value is handled by an AccountConfirmListener, which
 * receives both this listener and the dialog.
 */
package com.velrolor.manager.activity;

import android.view.View;

import com.velrolor.manager.widget.InputDialog;

final class AccountClickListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputDialog dialog = new InputDialog(activity);
        dialog.setInputText(activity.getFeeText());
        dialog.focusInput();
        dialog.setInputListener(new AccountConfirmListener(this, dialog));
        dialog.show();
    }

}
