/*
 * Loads one page of a month's daily statistics in the background and appends it to the month
 * detail screen. loadDetails queries the statistics API with pageNumber, the page size, the month
 * query type and the selector text. It stores the sum totals in salesAmount and totalAmount and
 * cuts the current page out of the returned list with subList. On the last page it sets offset to
 * totalAmount. onPostExecute adds the rows, shows the summary, sets the load-more state and
 * advances pageNumber. MonthPickerCallback resets pageNumber and offset on the activity before a
 * fresh load.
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

public final class MonthDetailLoadTask extends LoadingAsyncTask {
    /**
     * Activity that supplies the query inputs and receives the totals, the offset, the rows and
     * the next page number.
     */
    final MonthDetailActivity activity;

    public MonthDetailLoadTask(MonthDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * An exception is logged and gives null, so that pageNumber is kept for the next load.
     */
    private List<Map<String, Object>> loadDetails() {
        List<Map<String, Object>> monthRecords = new ArrayList<Map<String, Object>>();
        try {
            String result = activity.statisticsApi.queryPage(activity.pageNumber, PageParam.pageSize.getSize(), QueryParam.month, (String) activity.dateSelector.getText());
            TypeToken<?> typeToken = new MonthDetailTypeToken(this);
            // Parsed through a Map<String, Object> type token, so nested objects come back as maps
            // and arrays as lists.
            Map<String, Object> totalResult = JsonUtil.getGson().fromJson(result, typeToken.getType());
            //解析总计
            Map<String, Object> totalInfo = (Map<String, Object>) totalResult.get(QueryParam.sumInfo.getKey());
            activity.salesAmount = MonthDetailActivity.valueOrZero(totalInfo, QueryParam.fee.getKey());  //营业额
            // totalAmount is the overall count from sumInfo; it goes through a double, so "31.0"
            // becomes 31.
            activity.totalAmount = (int) Double.parseDouble(MonthDetailActivity.valueOrZero(totalInfo, QueryParam.count.getKey())); //订单总量
            //解析分页
            monthRecords = (List<Map<String, Object>>) totalResult.get(PageParam.result.getKey());
            // The result list was read just above whether or not it is present. A missing key
            // therefore returns null, which onPostExecute shows as a load failure; only a present
            // list is paged.
            if (totalResult.get(PageParam.result.getKey()) != null) {
                // When the total fits within one page, the whole returned list is kept and offset
                // reaches the total at once.
                if (activity.totalAmount > PageParam.pageSize.getSize()) {//total，分页总量
                    // cur is the exclusive end index of the current page within the returned list.
                    int cur = activity.pageNumber * PageParam.pageSize.getSize(); //根据当前页计算量
                    if (monthRecords.size() > cur) {// 还有数据,大于当前量
                        // Example with a page size of 10, pageNumber 2 and a 25-row list: cur is
                        // 20, and since 25 > 20, rows 10 to 19 are kept.
                        monthRecords = monthRecords.subList((activity.pageNumber - 1) * PageParam.pageSize.getSize(), cur);
                    } else {
                        // Example with a page size of 10, pageNumber 3 and 25 rows: cur is 30, so
                        // rows 20 to 24 are kept.
                        monthRecords = monthRecords.subList((activity.pageNumber - 1) * PageParam.pageSize.getSize(), monthRecords.size());
                        // Setting offset to the total marks this as the last page, so
                        // onPostExecute turns load-more off.
                        activity.offset = activity.totalAmount;
                    }
                } else {
                    activity.offset = activity.totalAmount;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(MonthDetailActivity.class.getName(), e.getMessage());
            // null tells onPostExecute that the load failed, so pageNumber stays unchanged.
            monthRecords = null;
        }
        return monthRecords;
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
                // finishLoading runs on failure too, so the list leaves its loading state.
                activity.finishLoading();
                Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.adapter.addItems(items);
            activity.adapter.notifyDataSetChanged();
            activity.finishLoading();
            // The summary is shown only after a successful load, when salesAmount and totalAmount
            // have just been set.
            MonthDetailActivity.showSummary(activity);
            //计算记录
            if (activity.offset == activity.totalAmount) {
                // offset equals totalAmount only after the last page or a single-page month, and
                // then no further page is requested.
                activity.dayListView.setLoadMoreEnabled(false);
            } else {
                activity.footerHintText.setText("查看更多");
                activity.dayListView.setLoadMoreEnabled(true);
            }
            // pageNumber advances only on success, so the next load slices the following page.
            activity.pageNumber = activity.pageNumber + 1;
        } catch (Exception e) {
            LogUtil.e(MonthDetailActivity.class.getName(), e.getMessage());
        }
    }
}
