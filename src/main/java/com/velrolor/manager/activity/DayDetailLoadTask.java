/*
 * Loads one page of a day's order statistics in the background and appends it to the day detail
 * screen. doInBackground runs loadDetails, which queries the statistics API with the activity's
 * pageNo, the page size and the date text in dateSelector. It parses the JSON into a map with Gson
 * and writes the sum totals and offset back into the activity. onPostExecute then runs on the UI
 * thread: it adds the rows to the adapter, shows the summary, sets the load-more state and
 * advances pageNo. pageNo and offset live on the activity, so DayPickerCallback resets them before
 * it starts a fresh load.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.google.gson.reflect.TypeToken;
import com.velrolor.manager.param.PageParam;
import com.velrolor.manager.param.QueryParam;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DayDetailLoadTask extends LoadingAsyncTask {
    /**
     * Activity that supplies the query inputs and receives the totals, the offset, the rows and
     * the next page number.
     */
    final DayDetailActivity activity;

    public DayDetailLoadTask(DayDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Any failure is logged and gives null, so that pageNo is kept for the next load.
     */
    private List<Map<String, Object>> loadDetails() {
        // Starts as an empty list, so a response without a result key still counts as success and
        // appends nothing.
        List<Map<String, Object>> orderRecords = new ArrayList<Map<String, Object>>();
        try {
            String result = activity.statisticsApi.queryPage(activity.pageNo, PageParam.pageSize.getSize(), QueryParam.day, (String) activity.dateSelector.getText());
            TypeToken<?> typeToken = new DayDetailTypeToken(this);
            // The type token fixes the target as Map<String, Object>, so nested JSON objects and
            // arrays arrive as maps and lists.
            Map<String, Object> totalResult = JsonUtil.getGson().fromJson(result, typeToken.getType());
            //解析总计
            Map<String, Object> totalInfo = (Map<String, Object>) totalResult.get(QueryParam.sumInfo.getKey());
            activity.salesAmount = DayDetailActivity.getMapValue(totalInfo, QueryParam.fee.getKey());  //营业额
            // The count goes through Double.parseDouble and is then truncated, so a text value
            // such as "25.0" yields 25.
            activity.orderCount = (int) Double.parseDouble(DayDetailActivity.getMapValue(totalInfo, QueryParam.count.getKey())); //订单总量
            //根据页码计算偏移量
            int totalPage = (int) Double.parseDouble(totalResult.get(PageParam.totalPages.getKey()) == null ? "0" : totalResult.get(PageParam.totalPages.getKey()).toString());
            if (totalPage > 0) { //大于0页才统计，否则显示0当页总单即可
                // pageCount is the number of rows that pages 1 through pageNo can hold.
                int pageCount = activity.pageNo * PageParam.pageSize.getSize();
                // offset is the smaller of pageCount and orderCount. For example, with a page size
                // of 10, pageNo 2 and orderCount 15, pageCount is 20, so offset becomes 15.
                activity.offset = activity.orderCount > pageCount ? pageCount : activity.orderCount;
            } else {
                // With no pages reported, offset is set equal to orderCount, so onPostExecute
                // turns load-more off.
                activity.offset = activity.orderCount;
            }
            //解析分页
            if (totalResult.get(PageParam.result.getKey()) != null) {
                orderRecords = (List<Map<String, Object>>) totalResult.get(PageParam.result.getKey());
            }
        } catch (Exception e) {
            LogUtil.e(DayDetailActivity.class.getName(), e.getMessage());
            // null is how onPostExecute tells a failed load from an empty page.
            orderRecords = null;
        }
        return orderRecords;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadDetails();
    }

    @Override
    protected void onPostExecute(Object obj) {
        List<Map<String, Object>> items = (List<Map<String, Object>>) obj;
        try {
            super.onPostExecute(items);
            if (items == null) {
                // 加载失败：页码不变，查看更多时重新请求这一页
                activity.adapter.notifyDataSetChanged();
                // finishRefresh runs on failure too, so the list does not stay in its loading
                // state.
                activity.finishRefresh();
                Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
                return;
            }
            // Rows are appended, never replaced, so a fresh date relies on DayPickerCallback
            // having cleared the records first.
            activity.adapter.addItems(items);
            activity.adapter.notifyDataSetChanged();
            activity.finishRefresh();
            // The summary is shown only after a successful load, because that is when salesAmount
            // and orderCount are set.
            DayDetailActivity.showSummary(activity);
            //计算记录
            if (activity.offset == activity.orderCount) {
                activity.salesList.setLoadMoreEnabled(false);
            } else {
                activity.footerHintText.setText("查看更多");
                activity.salesList.setLoadMoreEnabled(true);
            }
            // pageNo advances only on success, so the next load asks for the following page.
            activity.pageNo = activity.pageNo + 1;
        } catch (Exception e) {
            LogUtil.e(DayDetailActivity.class.getName(), e.getMessage());
        }
    }
}
