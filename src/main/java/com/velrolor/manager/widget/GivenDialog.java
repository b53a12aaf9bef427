/*
 * An input dialog built from dialog_given_layout, with a title, one text field and two buttons.
 * The constructor finds the views and registers this dialog for both buttons; the setters then
 * fill in the title and the labels. Confirm hands the field's current text to the GivenListener
 * and cancel calls onCancel. Neither button dismisses the dialog.
 */
package com.velrolor.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.manager.R;

/**
 * 自定义输入框
 * 
 * 
 */
public final class GivenDialog extends Dialog implements View.OnClickListener {

    private TextView                    titleView;
    private Button                      positiveButton;
    private Button                      negativeButton;
    private EditText                    givenNumberInput;

    /**
     * Null until setGivenListener is called, and clicks before then are ignored.
     */
    private GivenListener listener;

    /**
     * 自定义回调监听器
     * 
     * @param listener
     */
    public final void setGivenListener(GivenListener listener) {
        this.listener = listener;
    }

    /**
     * 设置对话框标题文本
     * 
     * @param text 显示的标题文本
     */
    public final void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * 设置确定按钮显示的文本
     * 
     * @param confirmText 确定按钮显示的文本字符串
     */
    public final void setPositiveText(String confirmText) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(confirmText);
    }

    /**
     * 设置取消按钮显示的文本
     * 
     * @param cancelText 取消按钮显示的文本字符串
     */
    public final void setNegativeText(String cancelText) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(cancelText);
    }

    public GivenDialog(Context context) {
        // Unlike AlertDialog, the window type is left at its default here.
        super(context, R.style.ThemeDialog);
        setContentView(R.layout.dialog_given_layout);

        // 获取布局中的控件的实例
        titleView = (TextView) findViewById(R.id.title);
        givenNumberInput = (EditText) findViewById(R.id.given_num);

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
        switch (v.getId()) {
        case R.id.positive_btn:
            if (listener != null) {
                // Passes the raw text, which may be empty, without trimming or any number check,
                // so the listener must validate it.
                listener.onConfirm(givenNumberInput.getText().toString());
            }
            break;

        case R.id.negative_btn:
            if (listener != null) {
                listener.onCancel();
            }
            break;

        default:
            break;
        }
    }
}
