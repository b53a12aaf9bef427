/*
 * Submits a prepared purchase payload as the single form field "data" and closes
 * ProductBuyActivity once the server answers 200. submitPurchase returns one of three values that
 * onPostExecute tells apart. Null after an exception shows a toast, and the marker set on a 200
 * finishes the activity. The initial array text, returned for any other status, changes nothing on
 * screen.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

final class PurchaseTask extends LoadingAsyncTask
{

    /**
     * Listener whose activity field supplies both the toast context and the activity to finish.
     */
    final PurchaseConfirmListener caller;
    private final String data;

    PurchaseTask(PurchaseConfirmListener caller, Context context, String data)
    {
        super(context);
        this.caller = caller;
        this.data = data;
    }

    private String submitPurchase()
    {
        String result;
        // Kept for any non-200 status, a value that neither branch of onPostExecute matches.
        result = "[]";
        try
        {
            ArrayList params = new ArrayList();
            // String.valueOf turns a null payload into the text "null" instead of failing.
            params.add(new BasicNameValuePair("data", String.valueOf(data)));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            HttpClientUtil client = HttpClientUtil.getClient();
            HttpPost post = new HttpPost(UrlConfig.AGENT_BUY_BUYDEVC);
            post.setEntity(entity);

            if(client.doPost(post).getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                result = "";
                
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return submitPurchase();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String status = (String)result;
        super.onPostExecute(status);
        if(status == null)
            Toast.makeText(caller.activity, "", Toast.LENGTH_SHORT).show();
        else if(status.equals(""))
            caller.activity.finish();
    }
}
