/*
 * Caches the five TextViews of one ProductListAdapter row so a recycled row skips lookups.
 */
package com.velrolor.manager.adapter;

import android.widget.TextView;

public final class ProductViewHolder {
	final ProductListAdapter adapter;
	TextView name;
	TextView price;
	TextView coupon;
	TextView amount;
	TextView couponFee;

	public ProductViewHolder(ProductListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
