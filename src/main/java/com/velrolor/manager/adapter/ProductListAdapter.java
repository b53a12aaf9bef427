/*
 * Read-only ListView adapter over Product entries. Each row shows the name, unit price, coupon
 * label, coupon fee and amount. Rows are recycled through a ProductViewHolder stored in the row's
 * tag, and each getView rewrites all five fields. addItems appends to the caller's list without
 * calling notifyDataSetChanged.
 */
package com.velrolor.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.Product;

import java.util.List;

public final class ProductListAdapter extends BaseAdapter {
	private Context context;
	private List<Product> items;

	public ProductListAdapter(Context context, List<Product> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public final void addItems(List<Product> appendedItems) {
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
		Product item = items.get(position);
		LinearLayout itemView = null;
		ProductViewHolder holder = null;
		if (convertView != null) {
			itemView = (LinearLayout) convertView;
			holder = (ProductViewHolder) itemView.getTag();
		} else {
			itemView = (LinearLayout) View.inflate(this.context,
					R.layout.product_list_item, null);
			holder = new ProductViewHolder(this);
			holder.name = (TextView) itemView.findViewById(R.id.product_name);
			holder.price = (TextView) itemView.findViewById(R.id.product_price);
			holder.coupon = (TextView) itemView
					.findViewById(R.id.product_is_coupon);
			holder.amount = (TextView) itemView
					.findViewById(R.id.product_amount);
			holder.couponFee = (TextView)itemView
					.findViewById(R.id.product_couponFee);
			itemView.setTag(holder);
		}

		holder.name.setText(item.getName());
		// Price and amount may be null. When they are, their views are emptied.
		if (item.getPrice() != null) {
			// The price is wrapped in a per-piece label, e.g. a price of 12.5 becomes "每件12.5元".
			holder.price.setText("每件" + item.getPrice().toString() + "元");
		} else {
			holder.price.setText("");
		}
		holder.coupon.setText(item.getCoupon() ? "送券" : "不送券");
		// Concatenating with "" turns the fee into text whatever its type, e.g. 5 gives "5";
		// setText with an int would instead look up a string resource.
		holder.couponFee.setText(item.getCouponFee() + "");
		if (item.getAmount() != null) {
			// An amount of 3 shows as "3件"; a null amount empties the view, so a recycled row
			// keeps no stale count.
			holder.amount.setText(item.getAmount().toString() + "件");
		} else {
			holder.amount.setText("");
		}

		return itemView;
	}
}
