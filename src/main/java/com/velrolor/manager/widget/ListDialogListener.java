package com.velrolor.manager.widget;

/**
 * Receives the string of a ListDialog row, picked from the dialog's items by click position.
 */
public interface ListDialogListener {
    
    /** 选择了某一项 */
    public void onItemSelected(String item);
}
