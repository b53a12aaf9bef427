/*
 * ListView adapter over a caller-owned list of CustomerServiceInfo rows. Each row shows the plate
 * number, a fault icon, a maintenance icon and the work staff name. Rows are recycled through a
 * CustomerServiceViewHolder kept in each row's tag, so getView rewrites every field on each call.
 * addItems appends to the shared list and notifies the view.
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
import com.velrolor.manager.entity.CustomerServiceInfo;

import java.util.List;

public final class CustomerServiceInfoAdapter extends BaseAdapter {
	private Context context;
	private List<CustomerServiceInfo> items;

	public CustomerServiceInfoAdapter(Context context,
			List<CustomerServiceInfo> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public final void addItems(List<CustomerServiceInfo> appendedItems) {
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
		CustomerServiceInfo item = (CustomerServiceInfo) getItem(position);
		LinearLayout itemView = null;
		CustomerServiceViewHolder holder = null;
		if (convertView != null) {
			itemView = (LinearLayout) convertView;
			holder = (CustomerServiceViewHolder) itemView.getTag();
		} else {
			itemView = (LinearLayout) View.inflate(this.context,
					R.layout.customer_service_info_list_item, null);
			holder = new CustomerServiceViewHolder(this);
			holder.plateNumber = (TextView) itemView
					.findViewById(R.id.license_number);
			holder.faultIcon = (ImageView) itemView
					.findViewById(R.id.is_fault);
			holder.maintenanceIcon = (ImageView) itemView
					.findViewById(R.id.is_maintenance);
			holder.staff = (TextView) itemView.findViewById(R.id.staff);
			itemView.setTag(holder);
		}

		holder.plateNumber.setText(item.getPlateNbr());

		// Both branches set visibility because a recycled row keeps the icon state of its last
		// item; INVISIBLE still reserves the icon's space in the layout.
		if (item.isFault()) {
			holder.faultIcon.setVisibility(View.VISIBLE);
		} else {
			holder.faultIcon.setVisibility(View.INVISIBLE);
		}

		if (item.isMaintenance()) {
			holder.maintenanceIcon.setVisibility(View.VISIBLE);
		} else {
			holder.maintenanceIcon.setVisibility(View.INVISIBLE);
		}
		
		// A null or empty staff name shows a dash placeholder, so a recycled row never keeps an
		// earlier staff name.
		if(StringUtils.isEmpty(item.getWorkStaffName())){
			holder.staff.setText("———");
		} else {
			holder.staff.setText(item.getWorkStaffName());
		}

		return itemView;
	}
}
