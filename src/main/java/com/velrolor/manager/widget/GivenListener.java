package com.velrolor.manager.widget;

/**
 * 自定义输入框事件处理监听器
 * 
 */
public interface GivenListener {

    /**
     * 点击了确定按钮
     * 
     * @param inputString 输入的字符串
     */
    public void onConfirm(String inputString);

    /** 点击了取消按钮 */
    public void onCancel();
}
