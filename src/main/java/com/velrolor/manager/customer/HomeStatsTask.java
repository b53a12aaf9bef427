/*
 * Fetches the home screen's three coupon figures through HomeRepository.fetchHomeStats off the
 * main thread and writes them into ServiceListFragment's text views. The reply is decoded into a
 * map, and each of "todaySaledAmount", "hasSaledAmount" and "canGiftAmount" is shown as a whole
 * number. A null reply leaves the screen unchanged.
 */
package com.velrolor.manager.customer;

import android.content.Context;

import com.google.gson.Gson;
import com.velrolor.manager.remote.HomeRepository;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;

final class HomeStatsTask extends LoadingAsyncTask {
    
    final ServiceListFragment fragment;

    HomeStatsTask(ServiceListFragment home, Context activity) {
        super(activity);
        this.fragment = home;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return HomeRepository.fetchHomeStats();
    }

    @Override
    protected final void onPostExecute(Object feedback) {
        // The cast assumes fetchHomeStats returns a String or null.
        String feedbackStr = (String) feedback;
        super.onPostExecute(feedbackStr);
        if (feedbackStr != null) {
            Gson gson = JsonUtil.getGson();
            Map<String, Object> resultMap = gson.fromJson(feedbackStr, new HomeStatsType(this).getType());
            
            // A missing key becomes "0" and shows 0. "12.0" parses to 12.0 and shows 12. "12.9"
            // also shows 12, because the int cast truncates toward zero.
            String salesTodayValue = ObjectUtils.defaultIfNull(resultMap.get("todaySaledAmount"), "0").toString();
            int salesToday = (int) Double.parseDouble(salesTodayValue);
            String soldCouponValue = ObjectUtils.defaultIfNull(resultMap.get("hasSaledAmount"), "0").toString();
            int soldCoupon = (int) Double.parseDouble(soldCouponValue);
            String availableCouponValue = ObjectUtils.defaultIfNull(resultMap.get("canGiftAmount"), "0").toString();
            int availableCoupon = (int) Double.parseDouble(availableCouponValue);
            
            // Concatenating with "" turns each int into decimal text for setText.
            fragment.salesTodayText.setText("" + salesToday);
            fragment.soldCouponText.setText("" + soldCoupon);
            fragment.availableCouponText.setText("" + availableCoupon);
            
        }
    }
    
    
}
