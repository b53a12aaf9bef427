package com.velrolor.manager.widget.wheel.dialog;

public interface WheelSelectListener {

    /** 选定了第 index 项 */
    public void onSelected(int index);
}
