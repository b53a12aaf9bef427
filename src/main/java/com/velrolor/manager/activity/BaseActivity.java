/*
 * Base class for the app's screens. It registers each instance with ActivityCollector from
 * onCreate until onDestroy and removes the title bar. It closes the screen on back press, on a tap
 * of the common back layout, or on a rightward swipe. Swipes are detected in onTouchEvent and,
 * from onResume, through a SwipeBackTouchListener on every ScrollView and XListView found by
 * walking the window's view tree.
 */
package com.velrolor.manager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;

import com.velrolor.manager.R;
import com.velrolor.manager.util.ActivityCollector;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.Tools;
import com.velrolor.manager.widget.list.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends Activity {

	// 滑动返回手势的按下/抬起坐标
	float downX = 0;
	float upX = 0;
	float downY = 0;
	float upY = 0;
	
	
	/**
	 * Depth-first search that returns every descendant whose runtime class is exactly clazz.
	 * Subclasses are not matched, because equals is used rather than instanceof.
	 */
	private List<View> findChildViews(View v, Class<?> clazz) {
		List<View> views = new ArrayList<View>();
		if (v instanceof ViewGroup) {
			ViewGroup vGroup = (ViewGroup) v;
			for (int i = 0; i < vGroup.getChildCount(); i++) {
				View child = vGroup.getChildAt(i);
				if (child.getClass().equals(clazz)) {
					views.add(child);
				}
				views.addAll(findChildViews(child, clazz));
			}
		}
		return views;
	}
	
	private List<View> findViewsInWindow(Class<?> clazz) {
		View rootView = getWindow().getDecorView(); 
		return findChildViews(rootView, clazz);
	}
	 
	@SuppressLint("ClickableViewAccessibility")
	private void setupSwipeListener(View view) {
		 view.setOnTouchListener(new SwipeBackTouchListener(this));
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses call super.onCreate before setContentView, which keeps the title-bar request
		// below ahead of the content being set, as the platform requires.
		ActivityCollector.addActivity(this);
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Runs on every resume, so each matching view gets a fresh SwipeBackTouchListener that
			// replaces its earlier touch listener.
			List<View> scrollViews = findViewsInWindow(ScrollView.class);
			if (scrollViews.size() > 0 ) {
				Iterator<View> it = scrollViews.iterator();
				while (it.hasNext()) {
					setupSwipeListener(it.next());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			List<View> listViews = findViewsInWindow(XListView.class);
			if (listViews.size() > 0 ) {
				Iterator<View> it = listViews.iterator();
				while (it.hasNext()) {
					setupSwipeListener(it.next());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override  
    public boolean onTouchEvent(MotionEvent event) {  
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} 
		if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = event.getX();
			upY = event.getY();
			// The horizontal distance keeps its sign, so only left-to-right swipes count; the
			// vertical distance is absolute. Both go through Tools.px2sp before the thresholds
			// below.
			int x = Tools.px2sp(this, (upX - downX));
			int y = Tools.px2sp(this, Math.abs(upY - downY));
			LogUtil.d("滑动", x + "," + y);
			// 水平右滑足够远且垂直偏移小时关闭页面
			if (x > 100 && y < 20) {
				this.finish();
			}
		}
      return super.onTouchEvent(event);
    }
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
				// Reattached on each gain of focus; layouts without this id get no back handler.
				final View backView = this.findViewById(R.id.common_back_layout);
				if (backView != null) {
					backView.setOnClickListener(new BackClickListener(this));
				}
		}
	}
	
}
