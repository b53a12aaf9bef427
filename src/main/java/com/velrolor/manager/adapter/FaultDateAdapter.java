/*
 * ListView adapter that lists FaultInfo entries by fault code and creation time, using the
 * car_fault_202 row layout. Rows are inflated once and recycled, with their two TextViews cached
 * in a FaultDateViewHolder stored as the row's tag. addItems appends to the caller's list and
 * notifies the view.
 */
package com.velrolor.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.FaultInfo;

import java.util.List;

public final class FaultDateAdapter extends BaseAdapter {
	private Context context;
	private List<FaultInfo> items;

	public FaultDateAdapter(Context context, List<FaultInfo> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public final void addItems(List<FaultInfo> appendedItems) {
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
		// getItem indexes the list directly, so a position outside 0 to getCount()-1 throws.
		FaultInfo item = (FaultInfo) getItem(position);
		LinearLayout itemView = null;
		FaultDateViewHolder holder = null;
		if (convertView != null) {
			itemView = (LinearLayout) convertView;
			holder = (FaultDateViewHolder) itemView.getTag();
		} else {
			itemView = (LinearLayout) View.inflate(this.context,
					R.layout.car_fault_202_list_item, null);
			holder = new FaultDateViewHolder(this);
			holder.faultCode = (TextView) itemView
					.findViewById(R.id.car_fault_code);
			holder.date = (TextView) itemView.findViewById(R.id.car_fault_date);
			itemView.setTag(holder);
		}

		// Both fields are rewritten on every call, so a recycled row shows only this item's
		// values.
		holder.faultCode.setText(item.getFaultCode());
		holder.date.setText(item.getCreateTime());

		return itemView;
	}
}
