package com.velrolor.manager.widget;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Wraps AsyncTask so a LoadingMask dialog shows before the background work starts and is dismissed
 * when the result arrives.
 */
public abstract class LoadingAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	Context context;

	LoadingMask loadingMask;

	public LoadingAsyncTask(Context context) {
		this.context = context;
		loadingMask = new LoadingMask(context);
	}

	@Override
	protected void onPostExecute(Result result) {
		// Subclasses that override onPostExecute must call super, or the mask stays up.
		loadingMask.dialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		loadingMask.dialog.show();
	}
}
