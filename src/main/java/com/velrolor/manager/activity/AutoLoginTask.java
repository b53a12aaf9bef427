/*
 * Tries a background login on the welcome screen, then opens the main screen on success or the
 * login screen otherwise. The welcome activity is finished in both cases. The login service is
 * called only when both a stored user name and a stored password are non-empty. A missing
 * credential or any exception from login yields false.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.velrolor.manager.remote.UserService;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.SharedPreferencesUtil;

/**
 * 自动登录任务
 */
final class AutoLoginTask extends AsyncTask<Object, Object, Object> {

    final WelcomeActivity activity;

    AutoLoginTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    private static Boolean autoLogin() {
        Boolean success = false;

        // 保存了用户名和密码时才自动登录
        String phone = SharedPreferencesUtil.getStringValue(
                "USER_NAME", null);
        String pwd = SharedPreferencesUtil.getStringValue(
                "PASSWORD", null);

        // Both values must be non-null and non-empty. Otherwise success stays false and no login
        // call is made.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(phone) && !org.apache.commons.lang3.StringUtils.isEmpty(pwd)) {
            UserService loginService = new UserService();
            try {
                success = loginService.login();
            } catch (Exception e) {
                // Exceptions are swallowed here, so a network failure simply routes the user to
                // the login screen.
                LogUtil.e(WelcomeActivity.TAG, "自动登陆失败：" + e);
                success = false;
            }
        }
        return success;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return autoLogin();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean login = (Boolean) result;
        super.onPostExecute(login);

        Intent intent = login ? new Intent(activity, MainActivity.class)
                : new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        // Finishing removes the welcome screen from the back stack, so pressing back from the next
        // screen does not return to it.
        activity.finish();
    }

}
