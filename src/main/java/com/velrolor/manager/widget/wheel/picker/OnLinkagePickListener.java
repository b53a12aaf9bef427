package com.velrolor.manager.widget.wheel.picker;

public interface OnLinkagePickListener {

    /** 选定了第一列第 pos1 项, 及其第二列的第 pos2 项 */
    public void onPick(int pos1, int pos2);
}
