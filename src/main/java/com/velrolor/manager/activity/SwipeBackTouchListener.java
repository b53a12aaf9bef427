/*
 * Closes the activity on a mostly horizontal rightward swipe. Down and up positions are stored in
 * the activity's fields, and on release the distances are converted with Tools.px2sp. The activity
 * finishes when the rightward distance is over 100 and the vertical distance is under 20.
 */
package com.velrolor.manager.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.Tools;

final class SwipeBackTouchListener implements View.OnTouchListener {

	final BaseActivity activity;
	
	SwipeBackTouchListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.downX = event.getX();
			activity.downY = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.upX = event.getX();
			activity.upY = event.getY();
			
			// The horizontal distance keeps its sign, so a leftward swipe gives a negative value
			// and never finishes the activity; only the vertical distance is made absolute.
			int disX = Tools.px2sp(activity, activity.upX - activity.downX);
			int disY = Tools.px2sp(activity, Math.abs(activity.upY - activity.downY));
			
			LogUtil.d("", disX + "," + disY);
			
			if (disX > 100 && disY < 20) {
				activity.finish();
			}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
