/*
 * Shows the terms-of-service screen: it inflates the layout, lets Injector fill the annotated
 * title view and sets the title text.
 */
package com.velrolor.manager.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;

/**
 * 服务条款
 * 
 */
public class ServiceTermsActivity extends BaseActivity {

	@InjectView(R.id.common_title_text)
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_terms);
		// titleView is assigned only by injection, so this call must run before titleView is used.
		Injector.get(this).inject();

		titleView.setText(R.string.terms_of_service_title);
	}

}
