/*
 * Posts a gift amount for the customer shown in CustomerDetailActivity and reports the server's
 * answer. doInBackground runs postGift off the main thread. postGift sends userNbr and amount as a
 * UTF-8 form to the gift URL and returns the body only on HTTP 200, or null on any other status or
 * on an exception. onPostExecute decodes the body into a map, shows its "result" text, and closes
 * the gift dialog when "state" equals "1".
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.GivenDialog;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class GiftSubmitTask extends LoadingAsyncTask {
    
    final GiftAmountListener listener;
    private final String amount;
    private final GivenDialog dialog;

    GiftSubmitTask(GiftAmountListener giftAmountListener, Context activity, String amount, GivenDialog dialog) {
        super(activity);
        this.listener = giftAmountListener;
        this.amount = amount;
        this.dialog = dialog;
    }

    private String postGift() {
        String result = null;
        try {
            // The customer number is read from the activity through the listener at send time, not
            // captured when the task was built.
            String userNbr = listener.activity.userNbr;
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair userPair = new BasicNameValuePair("userNbr", userNbr);
            BasicNameValuePair amountPair = new BasicNameValuePair("amount", amount);
            params.add(userPair);
            params.add(amountPair);
            HttpClientUtil client = HttpClientUtil.getClient();
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            HttpPost httpPost = new HttpPost(UrlConfig.SAVE_GIFTCOUPONFEE);
            httpPost.setEntity(entity);
            HttpResponse response = client.doPost(httpPost);

            
            // Any status other than 200 leaves result null, so onPostExecute handles a server
            // error the same way as a network failure.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            // Exceptions are only logged, under the detail activity's class name. The method then
            // falls through and returns null.
            LogUtil.e(CustomerDetailActivity.class.getName(), e.getMessage());
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return postGift();
    }

    @Override
    protected final void onPostExecute(Object feedback) {
        // The cast holds because doInBackground returns only postGift's String or null.
        String feedbackStr = (String) feedback;
        super.onPostExecute(feedbackStr);
        if (feedbackStr != null) {
            Gson gson = JsonUtil.getGson();
            Map<String, Object> resMap = gson.fromJson(feedbackStr, new GiftResultType(this).getType());
            
            // The server's "result" value is shown as-is through toString, whether the gift
            // succeeded or not.
            Toast.makeText(listener.activity, resMap.get("result").toString(), Toast.LENGTH_LONG).show();
            
            //成功了则隐藏对话框
            if (resMap.get("state").equals("1")) {
                // Reached only when the decoded "state" equals the String "1". For any other state
                // the dialog stays open.
                dialog.dismiss();
            }
            
        } else {
            Toast.makeText(listener.activity, "", Toast.LENGTH_LONG).show();
        }
    }
    
    
}
