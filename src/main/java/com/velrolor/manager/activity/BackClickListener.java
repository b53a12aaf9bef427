/*
 * Click listener that finishes the given activity on every click.
 */
package com.velrolor.manager.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final BaseActivity activity;
	
	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
