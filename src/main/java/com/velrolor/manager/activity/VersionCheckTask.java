/*
 * Checks for a newer app version in the background on the version screen and shows the result. The
 * background step queries VersionService only when the installed version name is non-empty. It
 * returns null for an empty name or any exception. onPostExecute shows a failure toast for null.
 * Otherwise it stores the VersionInfo on the activity, where ApkDownloadThread later reads the
 * latest version and URL. It then shows the latest version and reveals the update button only when
 * the installed version is not the latest.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.VersionInfo;
import com.velrolor.manager.remote.VersionService;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

/**
 * 校验版本任务
 */
final class VersionCheckTask extends LoadingAsyncTask {

    final VersionActivity activity;

    VersionCheckTask(VersionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    private VersionInfo loadVersionInfo() {
        VersionInfo result = null;
        
        String currentVersion = activity.getVersionName();
        // An empty or null version name skips the network call. The null result is then reported
        // as a failed check.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(currentVersion)) {
            VersionService versionService = new VersionService();
            try {
                result = versionService.checkVersion(currentVersion);
            } catch (Exception e) {
                // The exception is only logged, and the null result becomes the failure toast.
                LogUtil.e(VersionActivity.TAG, "校验版本发生错误");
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
            Toast.makeText(activity, R.string.version_check_failed,
                    Toast.LENGTH_SHORT).show();
        } else {
            // 保存版本信息
            activity.versionInfo = versionInfo;
            // Fills the format placeholder in the version_latest_version string with the server's
            // latest version.
            activity.latestVersionView.setText(String.format(
                    activity.getString(R.string.version_latest_version),
                    versionInfo.getLatestVersion()));
            // When the app is already up to date, the update button keeps whatever visibility it
            // had.
            if (!versionInfo.isLatest()) {
                activity.updateButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
