/*
 * Caches the code, mileage and name TextViews and the high-level icon of one FaultInfoAdapter row
 * for recycling.
 */
package com.velrolor.manager.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FaultInfoViewHolder {
	final FaultInfoAdapter adapter;
	TextView faultCode;
	ImageView highLevelIcon;
	TextView mileage;
	TextView faultName;
	
	public FaultInfoViewHolder(FaultInfoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
