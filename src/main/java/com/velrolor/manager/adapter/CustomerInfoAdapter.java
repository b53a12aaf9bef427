/*
 * ListView adapter over a caller-owned list of CustomerInfo rows, showing plate number,
 * registration date, and brand plus model in each row. A row is inflated only when no convertView
 * is given, and its three TextViews are cached in a CustomerInfoViewHolder set as the row's tag.
 * clear and addItems change the list in place and then notify the view.
 */
package com.velrolor.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.CustomerInfo;

import java.util.List;

public final class CustomerInfoAdapter extends BaseAdapter {
	private Context context;
	private List<CustomerInfo> items;

	public CustomerInfoAdapter(Context context, List<CustomerInfo> items) {
		super();
		this.context = context;
		// The list is kept by reference, so clear and addItems also change the caller's list.
		this.items = items;
	}

	public final void clear() {
		this.items.clear();
		notifyDataSetChanged();
	}

	public final void addItems(List<CustomerInfo> appendedItems) {
		items.addAll(appendedItems);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CustomerInfo item = (CustomerInfo) getItem(position);
		LinearLayout itemView = null;
		CustomerInfoViewHolder holder = null;
		// A recycled row carries its holder in its tag, so no lookups repeat; the cast holds only
		// for rows this adapter inflated.
		if (convertView != null) {
			itemView = (LinearLayout) convertView;
			holder = (CustomerInfoViewHolder) itemView.getTag();
		} else {
			itemView = (LinearLayout) View.inflate(this.context,
					R.layout.customer_list_item, null);
			holder = new CustomerInfoViewHolder(this);
			holder.plateNumber = (TextView) itemView
					.findViewById(R.id.left_top_text_view);
			holder.regDate = (TextView) itemView
					.findViewById(R.id.right_top_text_view);
			holder.brandModel = (TextView) itemView
					.findViewById(R.id.bottom_text_view);
			itemView.setTag(holder);
		}

		holder.plateNumber.setText(item.getPlateNbr());
		holder.regDate.setText(item.getRegDate());
		// Brand and model are joined with one space, e.g. "X" and "Y" give "X Y".
		holder.brandModel.setText(item.getBrandName() + " " + item.getModelName());

		return itemView;
	}
}
