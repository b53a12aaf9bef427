/*
 * Records the position of the ProductEditAdapter amount field last released by touch, reading it
 * from the field's tag. Returning false leaves the touch to the EditText.
 */
package com.velrolor.manager.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class ProductTouchListener implements View.OnTouchListener {
	final ProductEditAdapter adapter;

	ProductTouchListener(ProductEditAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.focusedPosition = (Integer) v.getTag();
		}
		return false;
	}
}
