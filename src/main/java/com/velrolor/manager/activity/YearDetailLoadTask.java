/*
 * Loads one page of the yearly report and appends it to the year detail list. The background step
 * queries the activity's statisticsApi with the current page number, a page size of 12, the year
 * query and the date selector's text. From the reply it sets the activity's total count and amount
 * from the summary block and returns the result list. onPostExecute appends the rows, shows the
 * summary, turns off load more and advances pageNo.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.param.PageParam;
import com.velrolor.manager.param.QueryParam;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class YearDetailLoadTask extends LoadingAsyncTask {

	final YearDetailActivity activity;
	
	public YearDetailLoadTask(YearDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		return loadYearDetails();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		List<Map<String, Object>> details = (List<Map<String, Object>>) result;
		try {
			super.onPostExecute(details);
			// Null is returned only when the load threw, so an empty report and a failed load are
			// told apart here.
			if (details == null) {
				// 加载失败：提示，不当作空的报表显示
				activity.adapter.notifyDataSetChanged();
				// On failure pageNo is not advanced, so a retry asks for the same page again.
				activity.stopLoading();
				Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.adapter.addItems(details);
			activity.adapter.notifyDataSetChanged();
			activity.stopLoading();
			activity.showSummary();
			// Load more is switched off after each successful page.
			activity.listView.setLoadMoreEnabled(false);
			// pageNo moves on only after the rows have been added.
			activity.pageNo++;
		} catch (Exception ex) {
			LogUtil.e(YearDetailActivity.class.getName(), ex.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> loadYearDetails() {
		// This list is returned unchanged when the reply has no result entry, so a missing result
		// shows as an empty page instead of an error.
		List<Map<String, Object>> details = new ArrayList<Map<String,Object>>();
		try {
			String detailsJson = activity.statisticsApi.queryPage(
					activity.pageNo, 
					PageParam.pageSize12.getSize(), 
					QueryParam.year, 
					(String) activity.dateSelector.getText());
			Map<String, Object> response = JsonUtil.getGson().fromJson(detailsJson, new YearDetailTypeToken().getType());
			Map<String, Object> sumInfo = (Map<String, Object>)response.get(QueryParam.sumInfo.getKey());
			// The count is parsed as a double and then truncated, so a text such as 12.0 becomes
			// 12.
			activity.totalCount = (int) Double.parseDouble(YearDetailActivity.getValue(sumInfo, QueryParam.count.getKey()));
			activity.totalAmount = YearDetailActivity.getValue(sumInfo, QueryParam.fee.getKey());
			if (response.get(PageParam.result.getKey()) != null) {
				details = (List<Map<String, Object>>) response.get(PageParam.result.getKey());
			}
		} catch (Exception e) {
			LogUtil.e(YearDetailActivity.class.getName(), e.getMessage());
			// Any exception, including a missing summary block, gives null so onPostExecute takes
			// its failure path.
			details = null;
		}
		return details;
	}
}
