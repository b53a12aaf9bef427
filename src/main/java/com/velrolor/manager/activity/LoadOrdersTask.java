/*
 * Loads one page of service orders in the background for ServiceInfoActivity and appends them to
 * its list adapter. The background step posts pageNo and a fixed page size of 20 to a fault or
 * maintenance URL chosen by serviceType. It parses totalCount and list from the JSON, maps each
 * entry to an OrderInfo, and flags as new any order whose VIN matches an unread push message. It
 * then advances activity.offset by the number of rows received. onPostExecute compares offset with
 * totalCount to decide whether load-more stays enabled, then increments pageNo. Any exception
 * yields null, which leaves pageNo and offset unchanged.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.OrderInfo;
import com.velrolor.manager.receiver.push.cache.PushMessage;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 加载订单列表任务
 */
public final class LoadOrdersTask extends LoadingAsyncTask {

    final ServiceInfoActivity activity;

    public LoadOrdersTask(ServiceInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    private List<OrderInfo> loadOrders() {
        List<OrderInfo> result = new ArrayList<OrderInfo>();

        try {
            // Holds the VINs of unread push messages. A set counts repeated messages for one
            // vehicle once and gives fast lookups in the loop below.
            Set<String> vins = new HashSet<String>();
            
            // Without a serviceRequest the set stays empty and no order is flagged as new.
            if (activity.serviceRequest != null) {
                for (PushMessage message : activity.serviceRequest.loadItems()) {
                    if (!message.isRead()) {
                        vins.add(message.getVin());
                    }
                }
            }
            
            // 发送请求
            String url = "";
            int pageNo = activity.pageNo;
            // serviceType is a numeric string: 2 selects the fault list and any other number
            // selects the maintenance list. A non-numeric value throws and the load fails.
            if(Integer.parseInt(activity.serviceType) == 2){
            	 url = UrlConfig.SERVICE_FAULT_WEEK_LIST;
            }else{
            	 url = UrlConfig.SERVICE_MAITAIN_WEEK_LIST;
            }
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
            params.add(new BasicNameValuePair("pageSize", String.valueOf(20)));
            params.add(new BasicNameValuePair("autoCount", "true"));
            HttpClientUtil client = HttpClientUtil.getClient();
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            HttpPost post = new HttpPost(url);
            post.setEntity(entity);
            HttpResponse response = client.doPost(post);
            // A non-200 response uses "[]" as the body. That does not yield a map containing
            // totalCount, so the load ends in the catch block and returns null.
            String jsonResult = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK
                    ? EntityUtils.toString(response.getEntity()) : "[]";
            
            // 提取结果数据
            Map<String, Object> data = JsonUtil.getGson().fromJson(
                    jsonResult, new ServiceOrderMapTypeToken(this).getType());
            
            // 提取总数
            double totalCount = Double.parseDouble(data.get("totalCount").toString());
            // Gson parses untyped JSON numbers as Double, so totalCount arrives as, for example,
            // 57.0. It is parsed as a double and truncated to 57.
            activity.totalCount = (int) totalCount;
            
            // 提取明细
            List<Map<String, Object>> orders =
                    (List<Map<String, Object>>) data.get("list");
            for(int i=0;i<orders.size();i++){
            	Map<String, Object> order = orders.get(i);
            	OrderInfo orderInfo = new OrderInfo();
            	// A missing plateNbr, workStaffName, vin or workSeq becomes an empty string rather
            	// than null.
            	orderInfo.setPlateNbr(org.apache.commons.lang3.ObjectUtils.defaultIfNull(order.get("plateNbr"),"").toString());
            	// mtTime must be present: a null value throws here and fails the whole page.
            	String createTime = order.get("mtTime").toString(); 
            	if(!createTime.isEmpty()){
            		// Keeps the characters at index 4 to 7, so "12345678" becomes "5678". A
            		// non-empty value shorter than 8 characters throws.
            		orderInfo.setCreateTime(createTime.substring(4,6)+""+createTime.substring(6,8)+"");
            	}else{
            		orderInfo.setCreateTime("");
            	}
            	orderInfo.setWorkStaff(org.apache.commons.lang3.ObjectUtils.defaultIfNull(order.get("workStaffName"),"").toString());
            	
            	if(order.get("workStatus")!=null){
            		if(order.get("workStatus").equals("1")){
            			orderInfo.setWorkStatus("");
            		}else if(order.get("workStatus").equals("2")){
            			orderInfo.setWorkStatus("");
            		}else if(order.get("workStatus").equals("3")){
            			orderInfo.setWorkStatus("");
            		}else if(order.get("workStatus").equals("4")){
            			orderInfo.setWorkStatus("");
            		}else if(order.get("workStatus").equals("5")){
            			orderInfo.setWorkStatus("");
            		}else if(order.get("workStatus").equals("-1")){
            			orderInfo.setWorkStatus("");
            		}
            	}else{
            		// A missing workStatus is shown as "--".
            		orderInfo.setWorkStatus("--");
            	}
            	orderInfo.setVin(org.apache.commons.lang3.ObjectUtils.defaultIfNull(order.get("vin"),"").toString());
            	orderInfo.setWorkSeq(org.apache.commons.lang3.ObjectUtils.defaultIfNull(order.get("workSeq"),"").toString());
            	result.add(orderInfo);
            	
            	// An order is flagged only when its VIN is non-blank and is among the unread push
            	// VINs. Flagging after the add still takes effect because the list holds the same
            	// object.
            	if (org.apache.commons.lang3.StringUtils.isNotBlank(orderInfo.getVin())
                        && vins.contains(orderInfo.getVin())) {
            		orderInfo.setNew(true);
                }
            }
            
            // offset counts the rows received across all pages. It changes only after the whole
            // page has mapped, so a failed page does not move it.
            activity.offset += orders.size();
        } catch (Exception e) {
            LogUtil.e(getClass().getName(), e.getMessage());
            result = null;
        }
        
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadOrders();
    }

    @Override
    protected final void onPostExecute(Object result) {
        @SuppressWarnings("unchecked")
        List<OrderInfo> orders = (List<OrderInfo>) result;
        super.onPostExecute(orders);
        if (orders == null) {
            // 加载失败：页码不变，查看更多时重新请求这一页
            activity.adapter.notifyDataSetChanged();
            activity.stopLoading();
            Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
            return;
        }

        // The page is appended to the rows already in the adapter, not swapped in, so pages
        // accumulate as load-more is used.
        activity.adapter.addItems(orders);
        activity.adapter.notifyDataSetChanged();
        activity.stopLoading();
        activity.showSummary();
        
        // 更新分页信息
        if (activity.offset == activity.totalCount) {
            activity.listView.setLoadMoreEnabled(false);
        } else {
        	activity.footerHintView.setText("");
            activity.listView.setLoadMoreEnabled(true);
        }
        // pageNo advances only on success, so the next load-more asks for the following page.
        activity.pageNo++;
    }

}
