/*
 * Loads one work order's details for CustomerServiceActivity and picks the fragment that shows
 * them. doInBackground posts the work item's vin and workSeq as a UTF-8 form and returns the raw
 * JSON on HTTP 200, otherwise null. onPostExecute reads the "workInfo" object from that JSON and
 * writes its status, times, creator, fees, service content and operation list into fields of the
 * activity. It then replaces the activity's frame_layout with the fragment matching the status.
 * All activity fields are assigned before the fragment transaction is committed.
 */
package com.velrolor.manager.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velrolor.manager.R;
import com.velrolor.manager.customer.ExtraWorkFragment;
import com.velrolor.manager.customer.CustomerInfoFragment;
import com.velrolor.manager.customer.FirstWorkFragment;
import com.velrolor.manager.customer.CouponFeeFragment;
import com.velrolor.manager.customer.ThirdWorkFragment;
import com.velrolor.manager.customer.FourthWorkFragment;
import com.velrolor.manager.util.DataUtils;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

final class WorkInfoLoadTask extends LoadingAsyncTask {
    
    final CustomerServiceActivity activity;

    WorkInfoLoadTask(CustomerServiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    private String fetchWorkInfo() {
        String json;
        try {
            // The activity's workItem must be set before execute(). If it is null, the call throws
            // here, the catch below handles it, and the task delivers null.
            String vin = activity.workItem.getVin();
            String workSeq = activity.workItem.getWorkSeq();
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair vinPair = new BasicNameValuePair("vin", vin);
            BasicNameValuePair workSeqPair = new BasicNameValuePair("workSeq", workSeq);
            params.add(vinPair);
            params.add(workSeqPair);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            HttpClientUtil client = HttpClientUtil.getClient();
            HttpPost httpPost = new HttpPost(UrlConfig.SERVICE_WORK_ITEM);
            httpPost.setEntity(entity);
            HttpResponse resp = client.doPost(httpPost);
           
            // Only HTTP 200 yields a body. Every other status and every exception produces null.
            if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                
                json =  EntityUtils.toString(resp.getEntity());
            } else {
                
                json = null;
            }
        } catch (Exception e) {
            json = null;
            LogUtil.e(CustomerServiceActivity.TAG, e.getMessage());
        }
        return json;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchWorkInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        super.onPostExecute(resultStr);
        // isNotBlank rejects null, "" and whitespace-only text, so only a non-blank reply is
        // parsed.
        if (StringUtils.isNotBlank(resultStr)) {
            
            Gson gson = JsonUtil.getGson();
            // The token declares Object values, so this assignment relies on the nested "workInfo"
            // JSON object decoding to a map that can be read as Map<String, Object>.
            Map<String, Map<String,Object>> resultMap = gson.fromJson(resultStr, new WorkInfoType(this).getType());
           
            Map<String, Object> workInfo = resultMap.get("workInfo");
            
            // DataUtils.toInt is given -2 as its second argument. -2 matches no case in the switch
            // below, so that value leaves the current fragment in place.
            activity.workType = DataUtils.toInt(workInfo.get("status"), -2);
            // defaultIfNull turns a missing key into "", so createTime, workStaff and statusDesc
            // are never null after this block. Present values are stored through toString.
            activity.createTime = ObjectUtils.defaultIfNull(workInfo.get("createTime"), "").toString();
            
            activity.workStaff = ObjectUtils.defaultIfNull(workInfo.get("creator"), "").toString();
            activity.statusDesc = ObjectUtils.defaultIfNull(workInfo.get("statusName"), "").toString();
            
            // When "returnParams" is absent, the fee and service content fields keep whatever the
            // activity already held, possibly from an earlier load.
            Map<String, Object> returnParams = (Map<String, Object>) workInfo.get("returnParams");
            
            if (returnParams != null) {
                activity.totalFee = String.valueOf(DataUtils.toInt(returnParams.get("totalFee"),0));// 返回参数里面的总的费用
                activity.couponPayFee = String.valueOf(DataUtils.toInt(returnParams.get("couponPayFee"), 0));// 使用卡券消耗的费用
                // cashFee is filled from the reply's "balanceFee" key. Each fee is stored as the
                // decimal string of an int, with 0 passed to toInt as its fallback.
                activity.cashFee = String.valueOf(DataUtils.toInt(returnParams.get("balanceFee"),0));
                activity.serviceContent = ObjectUtils.defaultIfNull(returnParams.get("serviceContent"), "").toString();
            }
            
            //操作表。
            activity.optypeList = (List<Object>) workInfo.get("optypeList");
            
            // The service buttons are shown only when optypeList is present and non-empty. Both a
            // missing list and [] hide them.
            if (activity.optypeList != null && activity.optypeList.size() > 0) {
                activity.serviceButtonsVisible = true;
            } else {
                activity.serviceButtonsVisible = false;
            }
            
            Fragment fragment = null;
            FragmentTransaction transaction = null;
            // 根据工单状态切换对应的页面
            switch (activity.workType) {
                case 1:
                    fragment = new FirstWorkFragment();
                    transaction = activity.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment);
                    // commit() schedules the replacement to run later on the main thread rather
                    // than performing it immediately.
                    transaction.commit();
                    break;
                case 2:
                    fragment = new CouponFeeFragment();
                    transaction = activity.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment);
                    transaction.commit();
                    break;
                
                case 3:
                    fragment = new ThirdWorkFragment();
                    transaction = activity.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment);
                    transaction.commit();
                    break;
                case 4:
                    fragment = new FourthWorkFragment();
                    transaction = activity.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment);
                    transaction.commit();
                    break;
                case -1:
                    fragment = new ExtraWorkFragment();
                    transaction = activity.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment);
                    transaction.commit();
                    break;
                case 0:
                    fragment = new CustomerInfoFragment();
                    transaction = activity.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment);
                    transaction.commit();
                    break;
                // Status 5 shows the same ThirdWorkFragment as status 3.
                case 5:
                    fragment = new ThirdWorkFragment();
                    transaction = activity.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment);
                    transaction.commit();
                    break;
                // Any other status, including the -2 fallback, commits no transaction and keeps
                // the fragment already displayed.
                default:
                    break;
            }
            
           
        } else {
            Toast.makeText(activity,"",Toast.LENGTH_SHORT).show();
        }
    }
    
}
