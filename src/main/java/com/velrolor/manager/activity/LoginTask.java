/*
 * Logs in with the given username and password in the background. On success it opens MainActivity
 * and finishes the login screen; otherwise it shows a "登录失败" toast. login builds a UserService and
 * calls its login method with false as the third argument. Any exception is logged and leaves the
 * result false, so onPostExecute handles failed calls and rejected credentials the same way.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;

import com.velrolor.manager.remote.UserService;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

final class LoginTask extends LoadingAsyncTask {
    final LoginActivity activity;
    private final String username;
    private final String password;

    LoginTask(LoginActivity activity, Context context, String username, String password) {
        super(context);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    private Boolean login() {
        // false is the result for empty input and whenever the remote call throws.
        Boolean success = false;
        // If the username or the password is empty, the remote call is skipped and
        // the result is false.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            return success;
        }
        UserService userService = new UserService();
        try {
            // Runs on the background thread through doInBackground, so the remote call does not
            // block the UI thread.
            success = userService.login(username, password, false);
        } catch (Exception e) {
            LogUtil.e(WelcomeActivity.class.getName(), "登陆失败：" + e);
        }
        return success;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return login();
    }

    @Override
    protected void onPostExecute(Object obj) {
        Boolean success = (Boolean) obj;
        super.onPostExecute(success);
        if (success) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // finish removes the login screen from the back stack, so pressing back in
            // MainActivity does not return to it.
            activity.finish();
        } else {
            Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
        }
    }
}
