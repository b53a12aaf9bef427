/*
 * ListView adapter that shows each string of a caller-owned list in a dialog_list_item row. A row
 * is inflated only when no convertView is passed. Its single TextView is cached in a
 * StringViewHolder set as the row's tag, so recycled rows only get new text.
 */
package com.velrolor.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;

import java.util.List;

public final class StringAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public StringAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Ids equal positions, e.g. the third row has id 2, so an item's id changes when items shift.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String item = (String) getItem(position);
		LinearLayout itemView = null;
		StringViewHolder holder = null;
		if (convertView != null) {
			itemView = (LinearLayout) convertView;
			holder = (StringViewHolder) itemView.getTag();
		} else {
			itemView = (LinearLayout) View.inflate(this.context,
					R.layout.dialog_list_item, null);
			holder = new StringViewHolder(this);
			holder.textView = (TextView) itemView.findViewById(R.id.item);
			itemView.setTag(holder);
		}

		holder.textView.setText(item);

		return itemView;
	}
}
