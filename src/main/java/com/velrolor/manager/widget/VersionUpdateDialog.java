package com.velrolor.manager.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.util.ActivityCollector;

import java.io.File;

/**
 * A forced-update prompt that shows the new version in its title. The positive button hides
 * itself, reveals the progress bar and starts a DownloadThread on this dialog. The negative button
 * finishes every activity and exits the process. installApk opens the file named after the version
 * in external storage with the package installer, if that file exists. Several fields are
 * package-private, within reach of DownloadThread, UpdateHandler and installApk.
 */
public class VersionUpdateDialog extends Dialog implements View.OnClickListener {

	static final String TAG = VersionUpdateDialog.class.getSimpleName();

	int lastProgress;

	/** 是否已经按“取消”退出 */
	boolean canceled = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler(this);

	Context context;

	TextView descView;

	String apkFileName;

	String versionUrl;

	private boolean forcible;

	HorizontalProgressBarWithNumber progressBar;

	Button positiveButton;

	File apkDir;

	private Button negativeButton;
	private TextView titleView;

	public VersionUpdateDialog(Context context,
			String latestVersion, String versionUrl) {
		super(context, R.style.ThemeDialog);
		setContentView(R.layout.dialog_version_update_layout);

		this.context = context;
		this.versionUrl = versionUrl;

		// Set to true unconditionally, so the negative button always ends the app.
		forcible = true;

		apkDir = Environment.getExternalStorageDirectory();
		// For example, version "2.1" gives AgentApp2.1.apk in the external storage root, and
		// installApk rebuilds the same path.
		apkFileName = "AgentApp" + latestVersion + ".apk";

		titleView = (TextView) findViewById(R.id.update_title);
		descView = (TextView) findViewById(R.id.update_desc);
		progressBar = (HorizontalProgressBarWithNumber) findViewById(R.id.update_progress_bar);

		positiveButton = (Button) findViewById(R.id.update_positive_btn);
		negativeButton = (Button) findViewById(R.id.update_negative_btn);

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);

		titleView.setText(String.format(context
				.getString(R.string.update_version_title), latestVersion));

		descView.setText(context.getResources().getString(
				R.string.update_version_desc_forcible));

		negativeButton.setText(context.getResources().getString(R.string.update_version_negative_btn_name));
		positiveButton.setText(context.getResources().getString(R.string.update_version_positive_btn_name));
	}

	/** 若已下载的apk文件存在, 则启动安装 */
	static void installApk(VersionUpdateDialog dialog) {
		File file = new File(dialog.apkDir, dialog.apkFileName);
		// Nothing happens if the file is missing.
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets the dialog's context start the installer even when that context is not
			// an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			dialog.context.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_positive_btn:
			// Hiding the button keeps a second tap from starting another download thread.
			positiveButton.setVisibility(View.GONE);

			progressBar.setVisibility(View.VISIBLE);
			new DownloadThread(this).start();
			break;
		case R.id.update_negative_btn:
			canceled = true;
			dismiss();
			if (forcible) {
				ActivityCollector.finishAll();
				// Runs after finishAll, so no activity remains when the process ends with status
				// 0.
				System.exit(0);
			}
			break;
		default:
			break;
		}
	}
}
