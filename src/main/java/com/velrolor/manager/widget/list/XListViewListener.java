package com.velrolor.manager.widget.list;

/**
 * XListView 下拉刷新、加载更多的回调
 */
public interface XListViewListener {

	/** 下拉刷新 */
	public void onRefresh();

	/** 加载更多 */
	public void onLoadMore();
}
