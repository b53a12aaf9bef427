/*
 * Posts a query for one page of a day, month or year sales report and returns the raw response
 * body as a string. The period enum picks both the endpoint and the name of the form field that
 * carries the value. Every form also sends pageNo, pageSize and autoCount=true.
 */
package com.velrolor.manager.remote;

import com.velrolor.manager.param.QueryParam;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.UrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class StatisticsApi {

    public static String queryPage(int pageNo, int pageSize, QueryParam param, String value) throws IOException {
        String url = "";
        BasicNameValuePair queryParam = null;
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Paging numbers are sent as decimal strings, so pageNo 2 and pageSize 20 become "2" and
        // "20".
        BasicNameValuePair page = new BasicNameValuePair("pageNo", pageNo + "");
        BasicNameValuePair size = new BasicNameValuePair("pageSize", pageSize + "");
        BasicNameValuePair count = new BasicNameValuePair("autoCount", "true");

        // Each period sets url and queryParam from its matching constant. For example, month sends
        // the value under QueryParam.month.getKey() to ACCOUNT_MONTH_SALES_URL.
        switch (param) {
            case day:
                url = UrlConfig.ACCOUNT_DAY_SALES_URL;
                queryParam = new BasicNameValuePair(QueryParam.day.getKey(), value);
                break;
            case month:
                url = UrlConfig.ACCOUNT_MONTH_SALES_URL;
                queryParam = new BasicNameValuePair(QueryParam.month.getKey(), value);
                break;
            case year:
                url = UrlConfig.ACCOUNT_YEAR_SALES_URL;
                queryParam = new BasicNameValuePair(QueryParam.year.getKey(), value);
                break;
        }

        pairs.add(page);
        pairs.add(size);
        pairs.add(count);
        pairs.add(queryParam);
        HttpClientUtil client = HttpClientUtil.getClient();
        UrlEncodedFormEntity formData = new UrlEncodedFormEntity(pairs, "UTF-8");
        HttpPost post = new HttpPost(url);
        post.setEntity(formData);
        HttpResponse response = client.doPost(post);
        // A refused call gives null, which the callers take as a failed load, not as an empty report.
        String data = null;
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            // Unlike CarModelApi, the body is read without naming a charset, so the response's
            // declared charset applies, with HttpClient falling back to ISO-8859-1 when none is
            // declared.
            data = EntityUtils.toString(entity);
        }
        return data;
    }

}
