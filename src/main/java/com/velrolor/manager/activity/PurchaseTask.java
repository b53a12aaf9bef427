package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

// Referenced classes of package com.velrolor.manager.activity:
//            ProductBuyActivity

final class PurchaseTask extends LoadingAsyncTask
{

    final PurchaseConfirmListener caller;
    private final String data;

    PurchaseTask(PurchaseConfirmListener purchaseconfirmlistener, Context context, String s)
    {
        super(context);
        caller = purchaseconfirmlistener;
        data = s;
    }

    private String submitPurchase()
    {
        String s;
        s = "[]";
        try
        {
            String s1 = data;
            ArrayList arraylist = new ArrayList();
            BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("data", (new StringBuilder(String.valueOf(s1))).toString());
            arraylist.add(basicnamevaluepair);
            UrlEncodedFormEntity urlencodedformentity = new UrlEncodedFormEntity(arraylist, "UTF-8");
            HttpClientUtil httpclientutil = HttpClientUtil.getClient();
            HttpPost httppost = new HttpPost(UrlConfig.AGENT_BUY_BUYDEVC);
            httppost.setEntity(urlencodedformentity);

            if(httpclientutil.doPost(httppost).getStatusLine().getStatusCode() == 200)
                s = "";
                
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            s = null;
        }
        return s;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return submitPurchase();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s = (String)obj;
        super.onPostExecute(s);
        if(s == null)
            Toast.makeText(caller.activity, "", Toast.LENGTH_SHORT).show();
        else if(s.equals(""))
            caller.activity.finish();
    }
}
