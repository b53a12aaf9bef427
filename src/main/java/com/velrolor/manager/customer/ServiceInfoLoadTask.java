/*
 * Loads one page of service records for a ServiceListFragment off the main thread and merges it
 * into that fragment's list. doInBackground asks the fragment's repository for the page in
 * fragment.page and parses the JSON into CustomerServiceInfo objects. It also sets totalCount and
 * adds to offset on the fragment. onPostExecute clears the list for page one, appends the rows,
 * updates the count badge and the load-more switch, and advances page. A null list means failure:
 * the indicators stop, a toast appears and page is not advanced.
 */
package com.velrolor.manager.customer;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.velrolor.manager.entity.CustomerServiceInfo;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 处理服务信息的异步任务
 */
public final class ServiceInfoLoadTask extends AsyncTask {

    final ServiceListFragment fragment;

    public ServiceInfoLoadTask(ServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadServiceInfos();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        List<CustomerServiceInfo> serviceList = (List<CustomerServiceInfo>) result;
        if (serviceList == null) {
            fragment.finishRefresh();
            Toast.makeText(fragment.getActivity(), "获取数据出错", Toast.LENGTH_SHORT).show();
            return;
        }

        // Page one is a fresh load, so old rows are dropped before the new ones are added.
        if (fragment.page == 1) {
            fragment.services.clear();
        }

        fragment.adapter.addItems(serviceList);
        fragment.finishRefresh();

        // The badge shows how many rows have loaded so far; at zero, INVISIBLE hides it but keeps
        // its space in the layout.
        if (fragment.offset == 0) {
            fragment.serviceCountText.setVisibility(View.INVISIBLE);
        } else {
            fragment.serviceCountText.setVisibility(View.VISIBLE);
            fragment.serviceCountText.setText(fragment.offset + "");
        }

        // With totalCount 30, an offset of 30 turns load-more off, while an offset of 20 keeps it
        // on.
        if (fragment.offset == fragment.totalCount) {
            fragment.listView.setLoadMoreEnabled(false);
        } else {
            fragment.listView.setLoadMoreEnabled(true);
        }

        // Advanced only on success, because the failure path returns earlier, so a failed page is
        // requested again next time.
        fragment.page++;
    }

    private List<CustomerServiceInfo> loadServiceInfos() {
        List<CustomerServiceInfo> serviceList = new ArrayList<CustomerServiceInfo>();

        try {
            // A null response from the repository becomes a null list below, which onPostExecute
            // treats as failure.
            String json = fragment.repository.loadServiceList(fragment.page);

            if (json != null) {

                Map<String, Object> data = JsonUtil.getGson().fromJson(json, new ServiceInfoTypeToken(this).getType());

                // 获取服务列表
                List<Map<String, Object>> serviceMaps = (List<Map<String, Object>>) data.get("list");

                CustomerServiceInfo car;
                for (int i = 0; i < serviceMaps.size(); i++) {
                    Map<String, Object> serviceMap = serviceMaps.get(i);
                    car = new CustomerServiceInfo();

                    // 是否有故障
                    double fault = Double.parseDouble(serviceMap.get("faultCnt").toString());
                    // 是否需要保养
                    double maintenance = Double.parseDouble(serviceMap.get("needMaitain").toString());

                    car.setFault((int) fault > 0 ? true : false);
                    // defaultIfNull turns a missing or null field into an empty string before
                    // toString.
                    car.setPlateNbr(ObjectUtils.defaultIfNull(serviceMap.get("plateNbr"), "").toString());
                    car.setMaintenance((int) maintenance > 0 ? true : false);
                    car.setWorkStaffName(ObjectUtils.defaultIfNull(serviceMap.get("workStaffName"), "").toString());
                    car.setVin(ObjectUtils.defaultIfNull(serviceMap.get("vin"), "").toString());
                    car.setWorkStaff(ObjectUtils.defaultIfNull(serviceMap.get("workStaff"), "").toString());
                    car.setWorkSeq(ObjectUtils.defaultIfNull(serviceMap.get("workSeq"), "").toString());
                    serviceList.add(car);
                }

                // 获得总的记录条数
                double totalCount = Double.parseDouble(data.get("totalCount").toString());

                // These fragment fields are written here on the background thread and read later
                // in onPostExecute on the main thread.
                fragment.totalCount = (int) totalCount;
                fragment.offset += serviceMaps.size();
            } else {
                serviceList = null;
            }

        } catch (Exception e) {
            // Any exception, such as malformed JSON or a missing field, is logged by message and
            // turns the result into null.
            LogUtil.e(ServiceListFragment.class.getName(), e.getMessage());
            serviceList = null;
        }

        return serviceList;
    }
}
