package com.velrolor.manager.remote;

import com.velrolor.manager.entity.CustomerInfo;
import com.velrolor.manager.entity.FaultInfo;
import com.velrolor.manager.entity.MaintenanceInfo;
import com.velrolor.manager.param.PageParam;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.UrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class CustomerApi {

    /**
     * 分页查询客户
     *
     * @return 分页结果, result为CustomerInfo列表
     */
    public Map<String, Object> queryCustomers(int pageNo, int pageSize) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageNo", pageNo + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        return toPage(post(UrlConfig.CUSTOM_CUSTOM_INFO, params), CustomerInfo.class);
    }

    /**
     * 根据车辆编号查询客户和车辆信息
     */
    public CustomerInfo getCustomerInfo(String vin) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vin", vin));
        return JsonUtil.getGson().fromJson(post(UrlConfig.SERVICE_WORK_CUSTOMER, params), CustomerInfo.class);
    }

    /**
     * 统计车辆故障记录
     *
     * @return JSON {"201": n, "202": n}
     */
    public String queryFaultCounts(String vin, String carBrand) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vin", vin));
        params.add(new BasicNameValuePair("carBrand", carBrand));
        return post(UrlConfig.CUSTOM_CAR_FAULT_STATISTICS, params);
    }

    /**
     * 分页查询车辆故障:201
     *
     * @return 分页结果, result为FaultInfo列表
     */
    public Map<String, Object> queryFaultsByBrand(String vin, String carBrand, int pageNo, int pageSize) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vin", vin));
        params.add(new BasicNameValuePair("carBrand", carBrand));
        params.add(new BasicNameValuePair("pageNo", pageNo + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        return toPage(post(UrlConfig.CUSTOM_CAR_FAULT_201, params), FaultInfo.class);
    }

    /**
     * 分页查询车辆故障:202
     *
     * @return 分页结果, result为FaultInfo列表
     */
    public Map<String, Object> queryFaults(String vin, int pageNo, int pageSize) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vin", vin));
        params.add(new BasicNameValuePair("pageNo", pageNo + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        return toPage(post(UrlConfig.CUSTOM_CAR_FAULT_202, params), FaultInfo.class);
    }

    /**
     * 车辆维护情况列表
     */
    public List<MaintenanceInfo> getMaintenanceInfos(String vin) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vin", vin));
        return JsonUtil.fromJsonList(post(UrlConfig.CUSTOM_CAR_MAINTAIN, params), MaintenanceInfo.class);
    }

    /**
     * 解析分页结果, 把result转为itemClass的列表
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> toPage(String data, Class<?> itemClass) {
        Map<String, Object> page = JsonUtil.getGson().fromJson(data, Map.class);
        String key = PageParam.result.getKey();
        page.put(key, JsonUtil.fromJsonList(JsonUtil.toJsonString(page.get(key)), itemClass));
        return page;
    }

    private static String post(String url, List<NameValuePair> params) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        HttpResponse response = HttpClientUtil.getClient().doPost(post);
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            throw new IOException(response.getStatusLine().toString());
        }
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }
}
