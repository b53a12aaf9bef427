/*
 * An amount-entry dialog built from input_dialog_alert_layout, with an edit field and two buttons.
 * The constructor fetches the input method service and attaches an InputFocusListener. That
 * listener shows the soft keyboard when the field gains focus and calls hideKeyboard when it loses
 * focus, and focusInput sets off that path. The InputDialogListener callbacks carry no text, so
 * callers read the entry through getInputText or getInputEdit when a click is reported.
 */
package com.velrolor.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.manager.R;

/**
 * 修改金额对话框
 * 
 * 
 */
public final class InputDialog extends Dialog implements View.OnClickListener {

    private TextView           titleView;
    private TextView           contentView;
    private EditText           inputEdit;
    private Button             positiveButton;
    private Button             negativeButton;

    /**
     * Package-private so InputFocusListener can force the keyboard open through it.
     */
    InputMethodManager         inputMethodManager;

    private InputDialogListener listener;

    public final void focusInput() {
        inputEdit.requestFocus();
    }

    /**
     * 自定义回调监听器
     * 
     * @param listener
     */
    public final void setInputListener(InputDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 设置输入框显示文本
     * 
     * @param text 显示的默认文本
     */
    public final void setInputText(String text) {
        inputEdit.setText(text);
    }

    /**
     * 隐藏软键盘
     */
    public final void hideKeyboard() {
        // Uses the field's window token, so it only has an effect while the field is attached to a
        // window.
        inputMethodManager.hideSoftInputFromWindow(
                inputEdit.getWindowToken(), 0);
    }

    /** @return 输入编辑框 */
    public final EditText getInputEdit() {
        return inputEdit;
    }

    /** @return 直接在界面上输入的文本值 */
    public final String getInputText() {
        // Returns null when the field holds no Editable; otherwise it returns the field's text,
        // which may be empty.
        return inputEdit.getText() == null ? null : inputEdit.getText()
                .toString();
    }

    public InputDialog(Context context) {
        super(context, R.style.ThemeDialog);

        // Fetched before the views are set up, so it is ready by the time the focus listener can
        // fire.
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        setContentView(R.layout.input_dialog_alert_layout);

        // 获取布局中的控件的实例
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);

        positiveButton = (Button) findViewById(R.id.positive_btn);
        negativeButton = (Button) findViewById(R.id.negative_btn);

        // 金额输入框
        inputEdit = (EditText) findViewById(R.id.amount);

        // 监听按钮点击事件
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // Passes this dialog to the listener so it can reach inputMethodManager and hideKeyboard.
        inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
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
