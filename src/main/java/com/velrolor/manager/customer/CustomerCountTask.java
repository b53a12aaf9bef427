/*
 * Loads the vehicle's fault counts in the background and writes two totals into the customer
 * detail fragment. doInBackground queries the fragment's customer API with its vin and carBrand,
 * so both must be set before execute. Any exception is logged and becomes a null result, which
 * leaves the two labels untouched.
 */
package com.velrolor.manager.customer;

import android.os.AsyncTask;

import com.velrolor.manager.R;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;

import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;

final class CustomerCountTask extends AsyncTask {

    final CustomerInfoFragment detailFragment;

    CustomerCountTask(CustomerInfoFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    private String fetchFaultCounts() {
        String data = null;
        try {
            data = this.detailFragment.customerApi.queryFaultCounts(this.detailFragment.vin,
                    this.detailFragment.carBrand);
        } catch (Exception e) {
            LogUtil.e(CustomerInfoFragment.TAG, e.getMessage());
        }
        return data;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchFaultCounts();
    }

    @Override
    protected void onPostExecute(Object result) {

        String data = (String) result;
        super.onPostExecute(data);
        if (data != null) {
            Map<String, Integer> faultCounts;
            // The JSON is read as a map from code to count, and the entries under keys 201 and 202
            // fill the two labels.
            faultCounts = JsonUtil.getGson().fromJson(data,
                    new CountTypeToken(this).getType());
            // A missing key gives an empty string as the format argument instead of a null.
            String fault201Total = detailFragment.getResources().getString(R.string.customer_detail_count,
                    ObjectUtils.defaultIfNull(faultCounts.get("201"), "").toString());
            String fault202Total = detailFragment.getResources().getString(R.string.customer_detail_count,
                    ObjectUtils.defaultIfNull(faultCounts.get("202"), "").toString());
            detailFragment.fault201Total.setText(fault201Total);
            detailFragment.fault202Total.setText(fault202Total);
        }
    }
}
