/*
 * Caches one ProductEditAdapter row's name, price and coupon TextViews and its amount EditText
 * across recycling.
 */
package com.velrolor.manager.adapter;

import android.widget.EditText;
import android.widget.TextView;

public final class ProductEditViewHolder {
	final ProductEditAdapter adapter;
	TextView name;
	TextView price;
	TextView coupon;
	EditText amount;
	
	public ProductEditViewHolder(ProductEditAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
