/*
 * Applies the download thread's message codes to the VersionActivity UI. Code 1 copies
 * progressValue into the progress bar. Code 2 installs the APK and then ends the process. Code 3
 * shows a failure toast and swaps the progress bar back for the update button so the user can
 * start again.
 */
package com.velrolor.manager.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.util.ActivityCollector;

final class DownloadProgressHandler extends Handler {

    final VersionActivity activity;

    DownloadProgressHandler(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.progressBar.setProgress(activity.progressValue);
            break;
        case 2:
            // Installation is started before every tracked activity is finished and System.exit
            // ends the process.
            activity.installApk();
            
            // 退出应用
            ActivityCollector.finishAll();
            System.exit(0);
            break;
        case 3:
            Toast.makeText(activity, R.string.version_download_failed,
                    Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
            activity.updateButton.setVisibility(View.VISIBLE);
            break;
        }
    }

}
