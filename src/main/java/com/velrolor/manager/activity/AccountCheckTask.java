/*
 * Asks the server in the background whether the account may withdraw, then either disables the
 * withdraw button on the given AccountActivity or attaches its listener. checkCanWithdraw runs on
 * the worker thread through doInBackground and yields a Boolean, which onPostExecute receives on
 * the UI thread and unboxes. Besides a conflict status, a request that throws is the only path
 * that produces false.
 */
package com.velrolor.manager.activity;

import android.content.Context;

import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

final class AccountCheckTask extends LoadingAsyncTask
{

    /**
     * Activity whose withdraw button is updated once the check finishes.
     */
    final AccountActivity activity;

    AccountCheckTask(AccountActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    private Boolean checkCanWithdraw()
    {
        Boolean canWithdraw;
        try
        {
            HttpResponse response = HttpClientUtil.getClient().doPost(new HttpPost(UrlConfig.ACCOUNT_CHECK_WITHDRAW_URL));
            // A 200 status gives true here; a 500, for example, also ends as true through the
            // branch below, while 409 gives false.
            canWithdraw = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
            if(!canWithdraw)
            {
                // Only a 409 response counts as failure
                if(response.getStatusLine().getStatusCode() != HttpStatus.SC_CONFLICT)
                    canWithdraw = true;
                else
                    canWithdraw = false;
            }
            else
            {
                canWithdraw = true;
            }
        }
        catch(Exception exception)
        {
            LogUtil.e(AccountActivity.getTag(), exception.getMessage());
            // Network or response failures deny withdrawal instead of propagating out of the
            // background step.
            return false;
        }
        return canWithdraw;

    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return checkCanWithdraw();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Boolean canWithdraw = (Boolean)result;
        
        try
        {
            // The parent call runs before the button update, and a failure in either is logged
            // rather than thrown out of the UI callback.
            super.onPostExecute(canWithdraw);
            if(!canWithdraw)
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
