/*
 * Queries faults for the activity's vin alone, and either refreshes or appends the fault list. It
 * extends AsyncTask directly rather than LoadingAsyncTask. loadPage may reset the shared pageNo on
 * the background thread before the query. onPostExecute calls Fault202Activity.stopLoading with
 * the refresh flag, then updates the list, the load-more state and pageNo.
 */
package com.velrolor.manager.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.param.PageParam;
import com.velrolor.manager.entity.FaultInfo;
import com.velrolor.manager.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * With refresh true this reloads from page 1 and replaces the list. Otherwise it appends the
 * current page.
 */
final class Fault202RefreshTask extends AsyncTask {
    final Fault202Activity activity;
    /**
     * Chooses between a reload from page 1 and an append of the current page, and is also passed
     * to stopLoading.
     */
    private boolean refresh;

    public Fault202RefreshTask(Fault202Activity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    private Map<String, Object> loadPage() {
        //加载故障页数据
        Map<String, Object> results = null;
        if (refresh) {
            // The reset comes before the request, so a refresh always fetches page 1.
            activity.pageNo = 1;
        }
        try {
            results = activity.customerApi.queryFaults(activity.vin, activity.pageNo, PageParam.pageSize.getSize());
        } catch (Exception e) {
            // On failure results stays null; for a refresh, pageNo has already been set to 1 and
            // stays there.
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
        // Called before the null check, so the loading state ends after a failure too.
        Fault202Activity.stopLoading(activity, refresh);
        if (faults == null) {
            Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
        } else {
            if (refresh) {
                // Existing faults are cleared only after a response arrives, so a failed refresh
                // keeps the old rows.
                activity.faults.clear();
            }
            List<FaultInfo> infos = (List<FaultInfo>) faults.get(PageParam.result.getKey()); //加载本页故障信息
            activity.adapter.addItems(infos);
            // A page with fewer items than the page size, including an empty page, disables
            // load-more.
            if (infos.size() < PageParam.pageSize.getSize()) {
                activity.faultList.setLoadMoreEnabled(false);
            } else {
                activity.faultList.setLoadMoreEnabled(true);
            }
            if (infos.size() == 0) {
                Toast.makeText(activity, R.string.xlistview_empty, Toast.LENGTH_SHORT).show();
            }
            // After a successful refresh pageNo becomes 2, ready for the next append.
            activity.pageNo = activity.pageNo + 1;
        }
    }
}
