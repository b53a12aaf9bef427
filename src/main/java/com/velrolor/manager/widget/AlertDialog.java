/*
 * A confirmation dialog built from dialog_alert_layout, with a title, content text and two buttons
 * whose clicks go to an optional AlertDialogListener. The one-argument constructor finds the views
 * and wires both buttons. The two-argument constructor runs it first, then fills the title and
 * both button labels from string resources, which also makes both buttons visible. Clicking a
 * button does not dismiss the dialog; the listener decides that.
 */
package com.velrolor.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.manager.R;

/**
 * 提示框自定义
 * 
 * 
 */
public final class AlertDialog extends Dialog implements View.OnClickListener {

    private TextView         titleView;
    private TextView         contentView;
    private Button           positiveButton;
    private Button           negativeButton;

    /**
     * Stays null until setOnDialogListener is called, and clicks before then do nothing.
     */
    private AlertDialogListener listener;

    /**
     * 使用默认的标题以及确定和取消按钮文本
     * 
     * @param context
     */
    public AlertDialog(Context context, byte b) {
        // This must come first, because the setters below use views that only the one-argument
        // constructor finds.
        this(context);
        Resources resources = context.getResources();
        setTitleText(resources.getString(R.string.alert_dialog_title));
        setPositiveText(resources.getString(R.string.alert_dialog_ok_btn));

        setNegativeText(resources
                .getString(R.string.alert_dialog_cancel_btn));
    }

    /**
     * 自定义回调监听器
     * 
     * @param listener
     */
    public final void setOnDialogListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 设置对话框提示标题
     * 
     * @param dialogTitle
     */
    public final void setTitleText(String dialogTitle) {
        titleView.setText(dialogTitle);
    }

    /**
     * 设置对话框提示内容
     * 
     * @param content 提示内容字符串
     */
    public final void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * 设置确定按钮显示的名称, 并可见
     * 
     * @param positiveText 确定按钮名称字符串
     */
    public final void setPositiveText(String positiveText) {

        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(positiveText);
    }

    /**
     * 设置取消按钮显示的名称, 并可见
     * 
     * @param negativeText 取消按钮名称字符串
     */
    public final void setNegativeText(String negativeText) {

        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(negativeText);
    }

    public AlertDialog(Context context) {
        super(context, R.style.ThemeDialog);
        setContentView(R.layout.dialog_alert_layout);
        // A system-alert window type lets the dialog appear above other apps' windows, which
        // Android allows only with the system alert window permission.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        // 获取布局中的控件的实例
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);

        positiveButton = (Button) findViewById(R.id.positive_btn);
        negativeButton = (Button) findViewById(R.id.negative_btn);

        // 监听按钮点击事件
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * 重写的点击事件监听器
     * 
     * @param v
     */
    public final void onClick(View v) {

        // Both buttons share this one listener, so the branch is chosen by the clicked view's id.
        switch (v.getId()) {

        case R.id.positive_btn:
            if (listener != null) {
                listener.onPositiveClick();
            }
            break;

        case R.id.negative_btn:
            if (listener != null) {
                listener.onNegativeClick();
            }
            break;

        default:
            break;
        }
    }
}
