package com.velrolor.manager.widget;

/**
 * 确认提示信息对话框的回调方法
 * 
 */
public interface AlertDialogListener {

    /** 点击确定按钮回调方法 */
    public void onPositiveClick();

    /** 点击取消按钮回调方法 */
    public void onNegativeClick();
}
