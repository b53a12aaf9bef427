/*
 * Downloads the latest APK on a background thread into the activity's download directory and
 * reports to the activity's handler. It sends message 1 after each read to refresh progress, 2
 * when the stream ends, and 3 on any exception. Progress is written into the shared progressValue
 * field before each message is sent, so the handler reads it on its own thread. The loop also
 * stops when the activity's destroyed flag is set, and no message 2 is sent in that case.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadThread extends Thread {

    final VersionActivity activity;

    ApkDownloadThread(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        
        // The name is stored on the activity rather than kept locally. For example, latest version
        // "1.2.0" gives "1.2.0.apk".
        activity.apkFileName = "" + activity.versionInfo.getLatestVersion() + ".apk";
        
        try {
            url = new URL(activity.versionInfo.getLatestUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // The Content-Length header is the denominator for the percentage below.
            int fileLength = conn.getContentLength();
            is = conn.getInputStream();
            
            File file = new File(activity.downloadDir, activity.apkFileName);
            LogUtil.i(VersionActivity.TAG, file.getAbsolutePath());
            fos = new FileOutputStream(file);
            
            int count;
            byte[] buffer = new byte[1024];
            int total = 0;
            
            do {
                count = is.read(buffer);
                total += count;
                // Float division keeps the fraction before it is scaled. For example, 51200 of
                // 204800 bytes gives 25, where integer division would give 0 until the file was
                // complete.
                activity.progressValue = (int) ((float) total / fileLength * 100);
                activity.handler.sendEmptyMessage(1);
                
                // A read count of zero or less marks the end of the stream. It ends the loop and
                // signals completion with message 2.
                if (count > 0) {
                	fos.write(buffer, 0, count);
                } else {
                    activity.handler.sendEmptyMessage(2);
                    break;
                }
            } while (!activity.destroyed);
        } catch (Exception e) {
            // Progress is cleared so a retry starts from zero, and message 3 tells the handler to
            // restore the update button.
            activity.progressValue = 0;
            activity.handler.sendEmptyMessage(3);
        } finally {
            // The streams are closed in finally on every path, including an early stop on
            // destroyed. A failure to close is only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.e(VersionActivity.TAG, e.getMessage());
                }
            }
            
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.e(VersionActivity.TAG, e.getMessage());
                }
            }
        }
    }
}
