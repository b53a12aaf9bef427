package com.velrolor.manager.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP客户端工具类：全局共用一个客户端，登录后的会话cookie随之用于以后的每次请求
 * 
 * 
 */
public class HttpClientUtil {

    /** 共用的HTTP客户端; 各任务可同时请求 */
    private static final DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());

    /** 工具类实例 */
    private static final HttpClientUtil client = new HttpClientUtil();

    public static HttpClientUtil getClient() {
        return client;
    }

    /**
     * 执行POST请求; 响应内容读入内存并释放连接, 调用方不必再关闭响应
     * 
     * @param post 请求
     * @return 响应
     */
    public HttpResponse doPost(HttpPost post) throws IOException {
        HttpResponse response = httpClient.execute(post);
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            response.setEntity(new BufferedHttpEntity(entity));
        }
        return response;
    }

    /**
     * 以UTF-8表单提交参数
     * 
     * @param url 地址
     * @param params 表单参数
     * @return 请求结果
     */
    public Result post(String url, Map<String, String> params) throws IOException {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        return new Result(doPost(post).getStatusLine().getStatusCode());
    }

    /**
     * 请求结果
     */
    public static class Result {

        /** HTTP状态码 */
        private final int status;

        Result(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
