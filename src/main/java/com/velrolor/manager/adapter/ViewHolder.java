/*
 * Holds the three text views of one sales row plus the adapter that created it.
 */
package com.velrolor.manager.adapter;

import android.widget.TextView;

public final class ViewHolder {
	TextView carNoView;
	TextView salesView;
	TextView staffView;
	final SalesInfoAdapter adapter;

	public ViewHolder(SalesInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
