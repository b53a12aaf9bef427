/*
 * Caches the new-order flag and the four TextViews of one OrderInfoAdapter row so recycled rows
 * skip lookups.
 */
package com.velrolor.manager.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class OrderViewHolder {
	final OrderInfoAdapter adapter;
	ImageView newFlag;
	TextView plateNumber;
	TextView createTime;
	TextView workStaff;
	TextView workStatus;

	public OrderViewHolder(OrderInfoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
