package com.velrolor.manager.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.util.ActivityCollector;

/**
 * 更新下载进度; 下载完成后启动安装并退出应用, 失败时恢复“更新”按钮
 */
final class UpdateHandler extends Handler {

	final VersionUpdateDialog dialog;

	UpdateHandler(VersionUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dialog.progressBar.setProgress(dialog.lastProgress);
			break;
		case 2:
			VersionUpdateDialog.installApk(dialog);

			// 退出应用
			ActivityCollector.finishAll();
			System.exit(0);
			break;
		case 3:
			Toast.makeText(dialog.context, R.string.version_download_failed,
					Toast.LENGTH_SHORT).show();
			dialog.progressBar.setVisibility(View.GONE);
			dialog.positiveButton.setVisibility(View.VISIBLE);
			break;
		}
	}
}
