/*
 * Logs the user out in the background from the settings screen. The background step calls
 * UserService.logout and returns true. onPostExecute opens LoginActivity for a true result and
 * shows a logout-failed toast otherwise. The settings activity itself is not finished here.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.remote.UserService;
import com.velrolor.manager.widget.LoadingAsyncTask;

/**
 * 退出登录任务
 */
final class LogoutTask extends LoadingAsyncTask {

    final SettingActivity activity;

    LogoutTask(SettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        UserService.logout();
        return true;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        super.onPostExecute(success);
        
        if (success) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.me_logout_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
