/*
 * A single-choice list dialog. The constructor sets the title, binds the strings to a
 * StringAdapter, attaches a ListItemClickListener and shows the dialog. items and listener stay
 * package-private because that click listener reads them to report the chosen string.
 */
package com.velrolor.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.adapter.StringAdapter;

import java.util.List;

/**
 * 列表对话框
 * 
 * 
 */
public final class ListDialog extends Dialog {

    private TextView           titleView;
    private ListView           listView;
    ListDialogListener         listener;
    List<String>               items;

    public ListDialog(Context context,
                                    String title, List<String> items,
                                    ListDialogListener listener) {
        super(context, R.style.ThemeDialog);
        setContentView(R.layout.dialog_list_layout);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        // 获取布局中的控件的实例
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.suggestion_type_list);

        titleView.setText(title);
        // Kept so ListItemClickListener can map a clicked position back to its string.
        this.items = items;

        this.listener = listener;
        setCancelable(true);

        listView.setAdapter(new StringAdapter(context, items));
        listView.setSelector(R.drawable.list_item_gray_selector);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        // Shown here, so callers get a visible dialog from the constructor with no show() call.
        show();
    }
}
