/*
 * Click listener that calls the static ActivateActivity.loadCarTypes with its activity on every
 * click.
 */
package com.velrolor.manager.activity;

import android.view.View;

final class ActivateSubmitListener implements View.OnClickListener {

	final ActivateActivity activity;
	
	ActivateSubmitListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivateActivity.loadCarTypes(activity);
	}
}
