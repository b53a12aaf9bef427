/*
 * Steps a numbered progress bar up one unit at a time until it reaches max. doInBackground does no
 * work, so each task exists only to reach onPostExecute on the main thread. There it sets the
 * current value and starts a new task with the next value. For example, max 3 and progress 0 set
 * 0, 1, 2 and 3, and the fifth task, holding 4, stops.
 */
package com.velrolor.manager.activity;

import android.os.AsyncTask;

import com.velrolor.manager.widget.HorizontalProgressBarWithNumber;

final class ProgressAnimTask extends AsyncTask {

	private int max, progress;
	private HorizontalProgressBarWithNumber progressBar;
	final CarMaintenanceInfoActivity activity;
	
	public ProgressAnimTask(CarMaintenanceInfoActivity activity, HorizontalProgressBarWithNumber progressBar, int max, int progress) {
		super();
		this.activity = activity;
		this.progressBar = progressBar;
		this.max = max;
		this.progress = progress;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (progress <= max) {
			progressBar.setProgress(progress);
			progress++;
			// Each step is a fresh task, since an AsyncTask instance can be executed only once.
			new ProgressAnimTask(activity, progressBar, max, progress).execute();
		}
	}
}
