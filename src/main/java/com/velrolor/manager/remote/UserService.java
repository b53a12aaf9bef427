package com.velrolor.manager.remote;

import com.velrolor.manager.AppContext;
import com.velrolor.manager.entity.Auth;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.MD5;
import com.velrolor.manager.util.SharedPreferencesUtil;
import com.velrolor.manager.util.UrlConfig;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class UserService {

    /**
     * 登录, 成功后保存登录信息和用户名、密码(MD5)
     *
     * @param userName 用户名
     * @param password 密码
     * @param hashed 密码是否已是MD5值
     * @return 登录成功返回true
     */
    public boolean login(String userName, String password, boolean hashed) throws IOException, NoSuchAlgorithmException {
        String pwd = hashed ? password : MD5.toMD5(password);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", userName));
        params.add(new BasicNameValuePair("password", pwd));
        HttpPost post = new HttpPost(UrlConfig.LOGIN_URL);
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        HttpResponse response = HttpClientUtil.getClient().doPost(post);
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            return false;
        }
        String data = EntityUtils.toString(response.getEntity(), "UTF-8");
        AppContext.setAuth(JsonUtil.getGson().fromJson(data, Auth.class));
        SharedPreferencesUtil.setStringValue(SharedPreferencesUtil.USER_NAME, userName);
        SharedPreferencesUtil.setStringValue(SharedPreferencesUtil.PASSWORD, pwd);
        return true;
    }

    /**
     * 用保存的用户名和密码重新登录
     */
    public boolean login() throws IOException, NoSuchAlgorithmException {
        return login(SharedPreferencesUtil.getStringValue(SharedPreferencesUtil.USER_NAME, null),
                SharedPreferencesUtil.getStringValue(SharedPreferencesUtil.PASSWORD, null), true);
    }

    /**
     * 退出登录, 删除保存的密码(保留用户名供登录页填写)
     */
    public static void logout() {
        try {
            HttpClientUtil.getClient().doPost(new HttpPost(UrlConfig.LOGOUT_URL));
        } catch (IOException e) {
            LogUtil.e(UserService.class.getName(), e.getMessage());
        }
        SharedPreferencesUtil.setStringValue(SharedPreferencesUtil.PASSWORD, null);
    }
}
