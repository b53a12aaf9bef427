/*
 * Caches the fault code and date TextViews of one FaultDateAdapter row for reuse.
 */
package com.velrolor.manager.adapter;

import android.widget.TextView;

public final class FaultDateViewHolder {
	final FaultDateAdapter adapter;
	TextView faultCode;
	TextView date;

	public FaultDateViewHolder(FaultDateAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
