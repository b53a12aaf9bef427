package com.velrolor.manager.widget;

import com.velrolor.manager.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本 apk 到外部存储, 通过 handler 通知进度
 */
final class DownloadThread extends Thread {

	final VersionUpdateDialog dialog;

	DownloadThread(VersionUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(dialog.versionUrl).openConnection();
			conn.connect();
			int fileLength = conn.getContentLength();
			is = conn.getInputStream();

			File file = new File(dialog.apkDir, dialog.apkFileName);
			LogUtil.i(VersionUpdateDialog.TAG, file.getAbsolutePath());
			fos = new FileOutputStream(file);

			int count;
			byte[] buffer = new byte[1024];
			int total = 0;

			// 按“取消”退出后停止下载
			while (!dialog.canceled) {
				count = is.read(buffer);
				if (count > 0) {
					fos.write(buffer, 0, count);
					total += count;
					dialog.lastProgress = (int) ((float) total / fileLength * 100);
					dialog.handler.sendEmptyMessage(1);
				} else {
					dialog.handler.sendEmptyMessage(2);
					break;
				}
			}
		} catch (Exception e) {
			dialog.lastProgress = 0;
			dialog.handler.sendEmptyMessage(3);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LogUtil.e(VersionUpdateDialog.TAG, e.getMessage());
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogUtil.e(VersionUpdateDialog.TAG, e.getMessage());
				}
			}
		}
	}
}
