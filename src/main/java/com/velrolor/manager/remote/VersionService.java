package com.velrolor.manager.remote;

import com.velrolor.manager.entity.VersionInfo;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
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

public final class VersionService {

    /**
     * 校验版本
     *
     * @param version 当前版本
     * @return 最新版本信息
     */
    public VersionInfo checkVersion(String version) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", version));
        HttpPost post = new HttpPost(UrlConfig.APP_UPDATE_CHECK);
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        HttpResponse response = HttpClientUtil.getClient().doPost(post);
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            throw new IOException(response.getStatusLine().toString());
        }
        String data = EntityUtils.toString(response.getEntity(), "UTF-8");
        return JsonUtil.getGson().fromJson(data, VersionInfo.class);
    }
}
