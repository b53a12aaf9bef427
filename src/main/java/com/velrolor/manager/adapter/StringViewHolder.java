/*
 * Caches the single TextView of a StringAdapter row for reuse.
 */
package com.velrolor.manager.adapter;

import android.widget.TextView;

public final class StringViewHolder {
	final StringAdapter adapter;
	TextView textView;

	public StringViewHolder(StringAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
