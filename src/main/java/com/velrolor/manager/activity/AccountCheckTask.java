package com.velrolor.manager.activity;

import android.content.Context;

import com.velrolor.manager.remote.StatisticsApi;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

// Referenced classes of package com.velrolor.manager.activity:
//            AccountActivity

final class AccountCheckTask extends LoadingAsyncTask
{

    final AccountActivity activity;

    AccountCheckTask(AccountActivity accountactivity, Context context)
    {
        super(context);
        activity = accountactivity;
    }

    private Boolean pingServer()
    {
        Boolean boolean1;
        try
        {
            StatisticsApi api = activity.requestHelper;
            HttpResponse httpresponse = HttpClientUtil.getClient().doPost(new HttpPost(UrlConfig.ACCOUNT_CHECK_WITHDRAW_URL));
            boolean1 = httpresponse.getStatusLine().getStatusCode() == 200;
            if(!boolean1)
            {
                // Only a 409 response counts as failure
                if(httpresponse.getStatusLine().getStatusCode() != 409)
                    boolean1 = true;
                else
                    boolean1 = false;
            }
            else
            {
                boolean1 = true;
            }
        }
        catch(Exception exception)
        {
            LogUtil.e(AccountActivity.getTag(), exception.getMessage());
            return false;
        }
        return boolean1;

    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return pingServer();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Boolean boolean1 = (Boolean)obj;
        
        try
        {
            super.onPostExecute(boolean1);
            if(!boolean1)
                AccountActivity.disableWithdrawButton(activity);
            else
                AccountActivity.bindWithdrawListener(activity);
        }
        catch(Exception exception)
        {
            LogUtil.e(AccountActivity.getTag(), exception.getMessage());
        }
    }
}
