/*
 * Submits a user suggestion in the background and reports the outcome on the suggestion screen.
 * The background step posts the suggestion type, the text and the stored user name as phone. Only
 * an HTTP 200 status counts as success, and any exception becomes false. On success a
 * non-cancelable dialog is shown whose confirm button, through SubmitSuccessListener, closes the
 * activity. On failure a toast is shown and the screen stays open, so the user can submit again.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.SharedPreferencesUtil;
import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpStatus;

/**
 * 提交建议任务
 */
final class SubmitSuggestionTask extends LoadingAsyncTask {

    final SuggestionActivity activity;

    /**
     * The chosen category, sent as suggest_type.
     */
    private final String suggestType;

    /**
     * The free text, sent unchanged as suggestion.
     */
    private final String suggestion;

    SubmitSuggestionTask(SuggestionActivity activity, Context context,
            String suggestType, String suggestion) {
        super(context);
        this.activity = activity;
        this.suggestType = suggestType;
        this.suggestion = suggestion;
    }

    private Boolean submitSuggestion() {
        try {
            HttpClientUtil client = HttpClientUtil.getClient();
            Map<String, String> params = new HashMap<String, String>();
            params.put("app_name", "");
            params.put("app_type", "android");
            params.put("suggest_type", suggestType);
            params.put("suggestion", suggestion);
            // Falls back to an empty phone when no user name is stored.
            params.put("phone", SharedPreferencesUtil.getStringValue("USER_NAME", ""));
            // Any other status, such as 500, counts as a failure just like an exception does.
            return HttpStatus.SC_OK == client.post(UrlConfig.SUGGESTION, params).getStatus();
        } catch (Exception e) {
            LogUtil.e(SuggestionActivity.TAG, e.getMessage());
            return false;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return submitSuggestion();
    }

    @Override
    protected final void onPostExecute(Object result) {

        Boolean success = (Boolean) result;
        super.onPostExecute(success);

        if (success) {
            AlertDialog dialog = new AlertDialog(activity);
            // Non-cancelable, so the back key cannot close it. The only way out is the confirm
            // button, which finishes the activity.
            dialog.setCancelable(false);
            dialog.setTitleText(activity.getString(R.string.tip));
            dialog.setContent(activity
                    .getString(R.string.suggestion_submitted_succeeded));
            dialog.setPositiveText(activity.getString(R.string.ok));
            // The task is passed so that the listener can reach the activity it must finish.
            dialog.setOnDialogListener(new SubmitSuccessListener(this, dialog));
            dialog.show();
        } else {
            Toast.makeText(activity, R.string.suggestion_submitted_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
