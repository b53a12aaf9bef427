package com.velrolor.manager.remote;

import com.velrolor.manager.param.PageParam;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.UrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class HomeRepository {

    /**
     * 首页销售信息
     *
     * @return JSON, 失败时为null
     */
    public static String fetchHomeStats() {
        try {
            return post(UrlConfig.HOME_SALE_INFO, new ArrayList<NameValuePair>());
        } catch (IOException e) {
            LogUtil.e(HomeRepository.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * 当天的服务工单列表
     *
     * @param pageNo 页码
     * @return JSON, 失败时为null
     */
    public String loadServiceList(int pageNo) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageNo", pageNo + ""));
        params.add(new BasicNameValuePair("pageSize", PageParam.pageSize.getSize() + ""));
        params.add(new BasicNameValuePair("autoCount", "true"));
        return post(UrlConfig.SERVICE_DAY_LIST, params);
    }

    private static String post(String url, List<NameValuePair> params) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        HttpResponse response = HttpClientUtil.getClient().doPost(post);
        String data = null;
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            data = EntityUtils.toString(response.getEntity(), "UTF-8");
        }
        return data;
    }
}
