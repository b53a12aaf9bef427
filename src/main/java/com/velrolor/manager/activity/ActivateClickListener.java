/*
 * Click listener that calls the activation activity's validateAndSubmit on every click.
 */
package com.velrolor.manager.activity;

import android.view.View;

final class ActivateClickListener implements View.OnClickListener {

	final ActivateActivity activity;
	
	ActivateClickListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.validateAndSubmit();
	}
}
