/*
 * Checks the app version on the welcome screen. The background step returns null for an empty
 * version name or any exception. A null result shows a non-cancelable dialog whose only action,
 * through ForceExitListener, exits the app. A forced upgrade shows VersionUpdateDialog with the
 * latest version and URL. Every other case calls startWelcomeTask to continue startup.
 */
package com.velrolor.manager.activity;

import android.os.AsyncTask;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.VersionInfo;
import com.velrolor.manager.remote.VersionService;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.VersionUpdateDialog;

/**
 * 校验版本任务
 */
final class WelcomeVersionCheckTask extends AsyncTask<Object, Object, Object> {

    final WelcomeActivity activity;

    WelcomeVersionCheckTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    private VersionInfo loadVersionInfo() {
        VersionInfo result = null;

        String currentVersion = activity.getVersionName();
        if (!org.apache.commons.lang3.StringUtils.isEmpty(currentVersion)) {
            VersionService versionService = new VersionService();
            try {
                result = versionService.checkVersion(currentVersion);
            } catch (Exception e) {
                LogUtil.e(WelcomeActivity.TAG, "校验版本发生错误");
            }
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadVersionInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        VersionInfo versionInfo = (VersionInfo) result;
        super.onPostExecute(versionInfo);

        if (versionInfo == null) {
            AlertDialog dialog = new AlertDialog(activity);
            dialog.setTitleText(activity.getResources().getString(
                    R.string.check_version_failed_title));
            dialog.setContent(activity.getResources().getString(
                    R.string.check_version_failed_desc));
            // Non-cancelable, so the back key cannot close it and let startup go on without a
            // version result.
            dialog.setCancelable(false);
            dialog.setPositiveText(activity.getResources().getString(
                    R.string.check_version_failed_exit));
            dialog.setOnDialogListener(new ForceExitListener(this, dialog));
            dialog.show();
        } else {
            // The update dialog appears only when the installed version is out of date and the
            // server marks the upgrade as forced. An optional upgrade continues exactly like an
            // up-to-date install.
            if (!versionInfo.isLatest() && versionInfo.isForceUpgrate()) {
                // 显示更新对话框
                VersionUpdateDialog dialog = new VersionUpdateDialog(activity,
                        versionInfo.getLatestVersion(), versionInfo.getLatestUrl());
                // startWelcomeTask is not called on this path, so startup does not continue past
                // the update dialog here.
                dialog.show();
            } else {
                activity.startWelcomeTask();
            }
        }
    }

}
