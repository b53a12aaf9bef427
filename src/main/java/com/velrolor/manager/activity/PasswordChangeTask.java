/*
 * Changes the user's password in the background. Both passwords are hashed with MD5.toMD5 and
 * posted as a form, and on a 200 status the new hash is saved in shared preferences under
 * PASSWORD. The Boolean outcome reaches onPostExecute, which either clears the activity's inputs
 * and shows a success toast or shows a separate toast on failure.
 */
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

import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

final class PasswordChangeTask extends LoadingAsyncTask {

    private final String oldPassword;
    final ResetPwdActivity activity;
    private final String newPassword;

    PasswordChangeTask(ResetPwdActivity activity, Context context, String oldPassword, String newPassword) {
        super(context);
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * A non-200 status is turned into an exception so it shares the failure path with network
     * errors. success becomes true only after both the status check and the preference write have
     * finished.
     */
    private Boolean changePassword() {
        Boolean success;
        try {
            String oldPasswordMd5 = MD5.toMD5(oldPassword);
            String newPasswordMd5 = MD5.toMD5(newPassword);
            ArrayList params = new ArrayList();
            BasicNameValuePair oldPasswordPair = new BasicNameValuePair("oldPassword", oldPasswordMd5);
            BasicNameValuePair newPasswordPair = new BasicNameValuePair("newPassword", newPasswordMd5);
            params.add(newPasswordPair);
            params.add(oldPasswordPair);
            HttpPost post = new HttpPost(UrlConfig.RESET_PWD);
            try {
                HttpClientUtil client = HttpClientUtil.getClient();
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                if (client.doPost(post).getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new RuntimeException("\u4fee\u6539\u5bc6\u7801\u51fa\u9519");
                }
                // Stores the hash rather than the plain new password, and only after the server
                // has accepted the change.
                SharedPreferencesUtil.setStringValue("PASSWORD", newPasswordMd5);
            } finally {
                // Aborts the request in every case, including after success, and the outer catch
                // still receives any exception thrown above.
                post.abort();
            }
            success = true;
        } catch (Exception exception) {
            LogUtil.e(ResetPwdActivity.TAG, exception.getMessage());
            success = false;
        }
        return success;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return changePassword();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean)result;
        super.onPostExecute(success);
        // changePassword assigns true or false on every path, so this unboxing never sees null.
        if (success.booleanValue()) {
            ResetPwdActivity.clearInputs(activity);
            Toast.makeText(activity, "\u5BC6\u7801\u4FEE\u6539\u6210\u529F", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }
}
