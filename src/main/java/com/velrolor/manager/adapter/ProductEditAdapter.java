/*
 * ListView adapter for typing an amount per Product, with typed text kept in amountInputs by list
 * position so it survives row recycling. Each inflated amount field gets one ProductTouchListener,
 * which records the touched position, and one ProductAmountWatcher, which stores or removes that
 * field's text. getView retags the field with the current position before refilling it, so both
 * listeners act on the row's current item.
 */
package com.velrolor.manager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.Product;

import org.apache.commons.lang3.ObjectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductEditAdapter extends BaseAdapter {
	private Context context;
	private List<Product> items;
	/**
	 * Maps a position to its typed amount; an absent key means an empty field.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, String> amountInputs = new HashMap<Integer, String>();
	/**
	 * -1 until any amount field is touched; after that it is the position whose field regains
	 * focus when its row is rebuilt.
	 */
	Integer focusedPosition = -1;

	public ProductEditAdapter(Context context, List<Product> items) {
		super();
		this.context = context;
		this.items = items;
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
		Product item = items.get(position);
		LinearLayout itemView = null;
		ProductEditViewHolder holder;
		TextView name, price, coupon;
		EditText amount;

		if (convertView != null) {
			itemView = (LinearLayout) convertView;

			holder = (ProductEditViewHolder) itemView
					.getTag();
			name = holder.name;
			price = holder.price;
			coupon = holder.coupon;
			amount = holder.amount;

			// This must come before setText below, because the watcher reads this tag and so
			// stores the restored text under the new position, not the row's old one.
			amount.setTag(position);

		} else {
			itemView = (LinearLayout) View.inflate(this.context,
					R.layout.buy_product_list_item, null);

			holder = new ProductEditViewHolder(this);
			itemView.setTag(holder);

			name = (TextView) itemView.findViewById(R.id.product_name);
			price = (TextView) itemView.findViewById(R.id.product_price);
			coupon = (TextView) itemView.findViewById(R.id.product_is_coupon);
			amount = (EditText) itemView.findViewById(R.id.product_amount);

			holder.name = name;
			holder.price = price;
			holder.coupon = coupon;
			holder.amount = amount;

			holder.amount.setTag(position);
			holder.amount.setOnTouchListener(new ProductTouchListener(this));
			holder.amount.addTextChangedListener(new ProductAmountWatcher(this,
					holder));
		}

		name.setText(item.getName());
		if (price != null) {
			price.setText(ObjectUtils.defaultIfNull(item.getPrice(), "").toString());
		}
		coupon.setText(item.getCoupon() ? "是" : "否");

		// A position with no saved amount sets null text, which the watcher sees as empty and so
		// removes that position's key.
		amount.setText(amountInputs.get(position));
		holder.amount.clearFocus();

		// Focus is cleared first and given back only to the last touched row, e.g. focusedPosition
		// 3 refocuses only row 3's field.
		if (focusedPosition != -1) {
			if (focusedPosition == position) {
				holder.amount.requestFocus();
			}
		}

		return itemView;
	}
}
