/*
 * Loads the next page of faults for the activity's vin in the background and appends it to the
 * fault list. loadPage calls customerApi.queryFaults with the activity's pageNo and the page size;
 * the car brand plays no part. onPostExecute runs on the UI thread: it advances pageNo, adds the
 * FaultInfo items and sets the load-more state. This task neither resets pageNo nor clears the
 * list; Fault202RefreshTask handles refreshing.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.param.PageParam;
import com.velrolor.manager.entity.FaultInfo;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

import java.util.List;
import java.util.Map;

final class Fault202PageTask extends LoadingAsyncTask {
    final Fault202Activity activity;

    public Fault202PageTask(Fault202Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    private Map<String, Object> loadPage() {
        //加载更多
        Map<String, Object> results = null;
        try {
            results = activity.customerApi.queryFaults(activity.vin, activity.pageNo, PageParam.pageSize.getSize());
        } catch (Exception e) {
            // After an exception, results stays null, so onPostExecute shows a load fault and
            // leaves pageNo as it was.
            LogUtil.e(Fault202Activity.TAG, e.getMessage());
        }
        return results;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadPage();
    }

    @Override
    protected void onPostExecute(Object obj) {
        Map<String, Object> faults = (Map<String, Object>) obj;
        super.onPostExecute(faults);
        if (faults == null) {
            Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
        } else {
            // pageNo advances on any non-null response, even an empty page.
            activity.pageNo = activity.pageNo + 1;
            List<FaultInfo> infos = (List<FaultInfo>) faults.get(PageParam.result.getKey()); //加载本页故障信息
            // On an empty page the adapter is untouched and load-more is disabled.
            if (infos.size() == 0) { //空数据
                activity.faultList.setLoadMoreEnabled(false);
                Toast.makeText(activity, R.string.xlistview_empty, Toast.LENGTH_SHORT).show();
            } else {
                activity.adapter.addItems(infos);
                // A short page is taken as the last one. For example, with a page size of 10, a
                // page of 4 items stops further loading.
                if (infos.size() < PageParam.pageSize.getSize()) {
                    activity.faultList.setLoadMoreEnabled(false);
                } else {
                    activity.faultList.setLoadMoreEnabled(true);
                }
            }
        }
    }
}
