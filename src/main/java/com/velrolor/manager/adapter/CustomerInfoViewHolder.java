/*
 * Caches one customer row's three TextViews so CustomerInfoAdapter can refill a recycled row.
 */
package com.velrolor.manager.adapter;

import android.widget.TextView;

public final class CustomerInfoViewHolder {
	final CustomerInfoAdapter adapter;
	TextView plateNumber;
	TextView regDate;
	TextView brandModel;

	public CustomerInfoViewHolder(CustomerInfoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
