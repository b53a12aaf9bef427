/*
 * ListView adapter over OrderInfo entries. Each row shows the plate number, creation time, work
 * staff, work status and a new-order flag. Rows are recycled through an OrderViewHolder stored as
 * the row's tag, and every field is reset on each getView. addItems appends to the caller's list
 * and does not call notifyDataSetChanged itself.
 */
package com.velrolor.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.OrderInfo;

import java.util.List;

public final class OrderInfoAdapter extends BaseAdapter {
	private Context context;
	private List<OrderInfo> items;

	public OrderInfoAdapter(Context context, List<OrderInfo> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public final void addItems(List<OrderInfo> appendedItems) {
		items.addAll(appendedItems);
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
		OrderInfo item = items.get(position);
		LinearLayout itemView = null;
		OrderViewHolder holder = null;
		if (convertView != null) {
			itemView = (LinearLayout) convertView;
			holder = (OrderViewHolder) itemView.getTag();
		} else {
			itemView = (LinearLayout) View.inflate(this.context,
					R.layout.order_info_list_item, null);
			holder = new OrderViewHolder(this);
			holder.newFlag = (ImageView) itemView.findViewById(R.id.new_flag);
			holder.plateNumber = (TextView) itemView
					.findViewById(R.id.plateNbr);
			holder.createTime = (TextView) itemView
					.findViewById(R.id.createTime);
			holder.workStaff = (TextView) itemView
					.findViewById(R.id.workStaff);
			holder.workStatus = (TextView) itemView
					.findViewById(R.id.workStatus);
			itemView.setTag(holder);
		}

		holder.plateNumber.setText(item.getPlateNbr());
		holder.createTime.setText(item.getCreateTime());
		// An empty staff string shows "---"; isEmpty is called directly, so getWorkStaff must
		// return non-null here.
		holder.workStaff.setText(item.getWorkStaff().isEmpty() ? "---" : item
				.getWorkStaff());
		holder.workStatus.setText(item.getWorkStatus());
		// GONE removes the flag's space entirely; both branches run so that a recycled row drops a
		// flag from its earlier item.
		if (item.isNew()) {
			holder.newFlag.setVisibility(View.VISIBLE);
		} else {
			holder.newFlag.setVisibility(View.GONE);
		}
		return itemView;
	}
}
