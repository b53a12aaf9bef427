/*
 * Holds the plate and staff TextViews and the fault and maintenance icons of one recycled
 * CustomerServiceInfoAdapter row.
 */
package com.velrolor.manager.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CustomerServiceViewHolder {
	final CustomerServiceInfoAdapter adapter;
	TextView plateNumber;
	ImageView faultIcon;
	ImageView maintenanceIcon;
	TextView staff;

	public CustomerServiceViewHolder(CustomerServiceInfoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
