/*
 * Fetches one page of customer service records for ServiceFragment and appends it to the
 * fragment's list. doInBackground posts pageNo, pageSize and autoCount=true as a UTF-8 form to
 * SERVICE_WEEK_LIST and parses the JSON map. It stores totalCount, adds the row count to
 * loadedCount, and returns a map whose "list" entry holds the converted CustomerServiceInfo
 * objects. onPostExecute, on the main thread, clears the list on page one, adds rows through the
 * adapter, stops the indicators, sets load-more and advances pageNo. Any exception yields null,
 * which shows an error toast and leaves pageNo unchanged.
 */
package com.velrolor.manager.customer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velrolor.manager.entity.CustomerServiceInfo;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import org.apache.commons.lang3.ObjectUtils;

public final class WeekListLoadTask extends AsyncTask {

    final ServiceFragment fragment;

    public WeekListLoadTask(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadWeekList();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        Map<String, Object> data = (Map<String, Object>) result;
        if (data == null) {
            fragment.finishRefresh();
            Toast.makeText(fragment.getActivity(), "获取数据出错", Toast.LENGTH_SHORT).show();
            return;
        }

        // A non-null result holds a "list" entry, because loadWeekList puts one in whenever no
        // exception occurs.
        List<CustomerServiceInfo> items = (List<CustomerServiceInfo>) data.get("list");

        // After onRefresh, pageNo is 1, so the new page replaces the old rows instead of being
        // appended.
        if (fragment.pageNo == 1) {
            fragment.items.clear();
        }

        fragment.adapter.addItems(items);
        fragment.finishRefresh();

        // If totalCount is 20 and one page brings 20 rows, loadedCount becomes 20 and load-more is
        // turned off.
        if (fragment.loadedCount == fragment.totalCount) {
            fragment.listView.setLoadMoreEnabled(false);
        } else {
            fragment.listView.setLoadMoreEnabled(true);
        }

        // The failure path returns earlier, so pageNo only advances after a page has loaded.
        fragment.pageNo++;
    }

    /**
     * 发送请求，获得客户服务信息
     */
    private Map<String, Object> loadWeekList() {
        List<CustomerServiceInfo> items = new ArrayList<CustomerServiceInfo>();
        Map<String, Object> result = new HashMap<String, Object>();

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // pageNo and pageSize are read from the fragment on the background thread, as they
            // stand when the task runs.
            BasicNameValuePair pageNoPair = new BasicNameValuePair("pageNo", fragment.pageNo + "");
            BasicNameValuePair pageSizePair = new BasicNameValuePair("pageSize", fragment.pageSize + "");
            BasicNameValuePair autoCountPair = new BasicNameValuePair("autoCount", "true");
            params.add(pageNoPair);
            params.add(pageSizePair);
            params.add(autoCountPair);

            HttpClientUtil client = HttpClientUtil.getClient();
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            HttpPost post = new HttpPost(UrlConfig.SERVICE_WEEK_LIST);
            post.setEntity(entity);
            HttpResponse response = client.doPost(post);

            String json;
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                json = EntityUtils.toString(response.getEntity());
            } else {
                json = "[]";
            }

            if (json != null) {
                Map<String, Object> data = JsonUtil.getGson().fromJson(json, new WeekListTypeToken(this).getType());
                // 客户总数
                double recordCount = Double.parseDouble(data.get("totalCount").toString());
                fragment.totalCount = (int) recordCount;

                List<Map<String, Object>> weekList = (List<Map<String, Object>>) data.get("list");

                CustomerServiceInfo car;
                for (int i = 0; i < weekList.size(); i++) {
                    Map<String, Object> weekMap = weekList.get(i);
                    car = new CustomerServiceInfo();

                    // 是否有故障
                    double faultCnt = Double.valueOf(weekMap.get("faultCnt").toString());
                    // 是否需要保养
                    double maintenanceCnt = Double.valueOf(weekMap.get("needMaitain").toString());

                    car.setFault((int) faultCnt > 0 ? true : false);
                    // Missing or null text fields become empty strings.
                    car.setPlateNbr(ObjectUtils.defaultIfNull(weekMap.get("plateNbr"), "").toString());
                    car.setMaintenance((int) maintenanceCnt > 0 ? true : false);
                    car.setWorkStaffName(ObjectUtils.defaultIfNull(weekMap.get("workStaffName"), "").toString());
                    car.setVin(ObjectUtils.defaultIfNull(weekMap.get("vin"), "").toString());
                    car.setWorkStaff(ObjectUtils.defaultIfNull(weekMap.get("workStaff"), "").toString());
                    car.setWorkSeq(ObjectUtils.defaultIfNull(weekMap.get("workSeq"), "").toString());
                    items.add(car);
                }

                // totalCount is already updated above, so an exception inside the loop leaves it
                // changed while loadedCount stays as it was.
                fragment.loadedCount += weekList.size();
            }

            result.put("list", items);

        } catch (Exception e) {
            // The exception message is logged and the result becomes null, which onPostExecute
            // reports with a toast.
            LogUtil.e(ServiceFragment.class.getName(), e.getMessage());
            result = null;
        }

        return result;
    }
}
