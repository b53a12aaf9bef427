package com.velrolor.manager.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies typed amounts into the adapter's position map, and drops the position's amount when the
 * field is emptied. One watcher is attached to each inflated amount field.
 */
final class ProductAmountWatcher implements TextWatcher {
	final ProductEditAdapter adapter;
	private ProductEditViewHolder holder;

	public ProductAmountWatcher(ProductEditAdapter adapter, ProductEditViewHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 这里的s表示编辑框内容
		if (s != null && !"".equals(s.toString())) {
			int position = (Integer) holder.amount.getTag();
			adapter.amountInputs.put(position, s.toString());
		} else {
			adapter.amountInputs.remove(holder.amount.getTag());
		}
	}
}
