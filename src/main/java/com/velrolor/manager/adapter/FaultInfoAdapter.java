/*
 * ListView adapter over FaultInfo entries. Each row shows the fault code, a high-level icon,
 * mileage in km and the fault name, using the car_fault_201 layout. Rows are recycled through a
 * FaultInfoViewHolder kept in the row's tag. Only a level string equal to "0" gets a red code and
 * a visible icon, and addItems appends to the caller's list and notifies the view.
 */
package com.velrolor.manager.adapter;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.FaultInfo;

import java.util.List;

public final class FaultInfoAdapter extends BaseAdapter {
	private Context context;
	private List<FaultInfo> items;

	public FaultInfoAdapter(Context context, List<FaultInfo> items) {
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
		FaultInfo item = (FaultInfo) getItem(position);
		LinearLayout itemView = null;
		FaultInfoViewHolder holder = null;
		if (convertView != null) {
			itemView = (LinearLayout) convertView;
			holder = (FaultInfoViewHolder) itemView.getTag();
		} else {
			itemView = (LinearLayout) View.inflate(this.context,
					R.layout.car_fault_201_list_item, null);
			holder = new FaultInfoViewHolder(this);
			holder.faultCode = (TextView) itemView
					.findViewById(R.id.car_fault_code);
			holder.highLevelIcon = (ImageView) itemView
					.findViewById(R.id.car_fault_high_level);
			holder.mileage = (TextView) itemView
					.findViewById(R.id.car_fault_mileage);
			holder.faultName = (TextView) itemView
					.findViewById(R.id.car_fault_name);
			itemView.setTag(holder);
		}

		holder.faultCode.setText(item.getFaultCode());
		// StringUtils.equals is null-safe, so a null level takes the else branch instead of
		// throwing.
		if (StringUtils.equals(item.getFaultLevel(), "0")) {
			holder.faultCode.setTextColor(this.context.getResources().getColor(
					R.color.red));
			holder.highLevelIcon.setVisibility(View.VISIBLE);
		} else {
			// A recycled row may have shown a level-0 fault: back to the row's own colour, no icon.
			holder.faultCode.setTextColor(holder.faultName.getTextColors());
			holder.highLevelIcon.setVisibility(View.GONE);
		}
		// The unit is appended directly, e.g. a mileage of 1200 shows as 1200km.
		holder.mileage.setText(item.getMileage() + "km");
		holder.faultName.setText(item.getFaultName());

		return itemView;
	}
}
