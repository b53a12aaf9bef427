package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.MD5;
import com.velrolor.manager.util.SharedPreferencesUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

// Referenced classes of package com.velrolor.manager.activity:
//            ResetPwdActivity

final class PasswordChangeTask extends LoadingAsyncTask {

    private final String oldPassword;
    final ResetPwdActivity activity;
    private final String newPassword;

    PasswordChangeTask(ResetPwdActivity resetpwdactivity, Context context, String s, String s1) {
        super(context);
        activity = resetpwdactivity;
        oldPassword = s;
        newPassword = s1;
    }

    private Boolean changePassword() {
        Boolean boolean1;
        try {
            String s = MD5.toMD5(oldPassword);
            String s1 = MD5.toMD5(newPassword);
            ArrayList arraylist = new ArrayList();
            BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("oldPassword", s);
            BasicNameValuePair basicnamevaluepair1 = new BasicNameValuePair("newPassword", s1);
            arraylist.add(basicnamevaluepair1);
            arraylist.add(basicnamevaluepair);
            HttpPost httppost = new HttpPost(UrlConfig.RESET_PWD);
            try {
                HttpClientUtil httpclientutil = HttpClientUtil.getClient();
                httppost.setEntity(new UrlEncodedFormEntity(arraylist, "UTF-8"));
                if (httpclientutil.doPost(httppost).getStatusLine().getStatusCode() != 200) {
                    throw new RuntimeException("\u4fee\u6539\u5bc6\u7801\u51fa\u9519");
                }
                SharedPreferencesUtil.setStringValue("PASSWORD", s1);
            } catch (Exception exception1) {
                throw exception1;
            } finally {
                httppost.abort();
            }
            boolean1 = true;
        } catch (Exception exception) {
            LogUtil.e(ResetPwdActivity.TAG, exception.getMessage());
            boolean1 = false;
        }
        return boolean1;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return changePassword();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean boolean1 = (Boolean)obj;
        super.onPostExecute(boolean1);
        if (boolean1.booleanValue()) {
            ResetPwdActivity.clearInputs(activity);
            Toast.makeText(activity, "\u5BC6\u7801\u4FEE\u6539\u6210\u529F", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }
}
