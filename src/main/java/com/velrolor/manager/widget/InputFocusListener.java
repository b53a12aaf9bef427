/*
 * Forces the soft keyboard open when the InputDialog's field gains focus and hides it through the
 * dialog when focus leaves.
 */
package com.velrolor.manager.widget;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入框焦点事件监听器
 * 
 * 
 */
final class InputFocusListener implements View.OnFocusChangeListener {
    
    final InputDialog dialog;

    InputFocusListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            dialog.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            dialog.hideKeyboard();
        }
    }
}
