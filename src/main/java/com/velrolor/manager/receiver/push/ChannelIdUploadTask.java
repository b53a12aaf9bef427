/*
 * Background task that posts the push channel id to the server: doInBackground builds a parameter
 * map of channelId, the stored USER_NAME preference as userId and appType "3", and sends it
 * through HttpClientUtil. onPostExecute then runs on the UI thread and shows a short toast only
 * when the upload failed.
 */
package com.velrolor.manager.receiver.push;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.SharedPreferencesUtil;
import com.velrolor.manager.util.UrlConfig;

import java.util.HashMap;
import java.util.Map;

final class ChannelIdUploadTask extends AsyncTask {

	final PushReceiver receiver;

	private final String channelId;

	private final Context context;

	ChannelIdUploadTask(PushReceiver receiver, String channelId, Context context) {
		super();
		this.receiver = receiver;
		this.channelId = channelId;
		this.context = context;
	}

	/**
	 * Returns false when reading the preference or the post throws, after logging the message;
	 * otherwise true, without inspecting the response.
	 */
	private Boolean uploadChannelId() {
		try {
			// Defaults to an empty string when no name is stored, so the upload still runs with
			// that value as userId.
			String userName = SharedPreferencesUtil.getStringValue("USER_NAME",
					"");
			Map<String, String> params = new HashMap<String, String>();
			params.put("channelId", channelId);
			params.put("userId", userName);
			params.put("appType", "3");
			HttpClientUtil.getClient().post(UrlConfig.BDPUSH_CHANNEL_ID_UPLOAD, params);
		} catch (Exception e) {
			LogUtil.e(PushReceiver.TAG, e.getMessage());
			return false;
		}
		return true;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return uploadChannelId();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result always comes from uploadChannelId, which returns a non-null Boolean, so the
		// cast and unboxing below get a value.
		Boolean success = (Boolean) result;
		super.onPostExecute(success);
		if (!success) {
			Toast.makeText(context, R.string.push_upload_channel_id_failed,
					Toast.LENGTH_SHORT).show();
		}
	}
}
