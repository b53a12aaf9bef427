/*
 * Fetches the agent's device list in the background, then fills the caller's name list and the
 * activity's index-to-device map, and shows a wheel picker of the names. The raw JSON string
 * passes from fetchDevices through doInBackground into onPostExecute, where Gson parses it with
 * DeviceListTypeToken. DeviceSelectListener later looks up the chosen picker index in that map.
 */
package com.velrolor.manager.activity;

import android.content.Context;

import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.widget.wheel.dialog.WheelPickerDialog;
import com.velrolor.manager.util.UrlConfig;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

final class DeviceListTask extends LoadingAsyncTask
{

    final ProductBuyActivity activity;
    /**
     * Caller-supplied list that receives the device names; this class only appends to it and never
     * clears it.
     */
    private final List devices;

    DeviceListTask(ProductBuyActivity activity, Context context, List deviceNames)
    {
        super(context);
        this.activity = activity;
        devices = deviceNames;
    }

    private String fetchDevices()
    {
        // Stays an empty JSON array when the status is not 200 or the request throws, so parsing
        // then yields no devices.
        String json = "[]";
        try
        {
            HttpResponse response = HttpClientUtil.getClient().doPost(new HttpPost(UrlConfig.AGENT_DEVC_LIST));
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                json = EntityUtils.toString(response.getEntity());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return json;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return fetchDevices();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String json = (String)result;
        super.onPostExecute(json);
        
        try
        {
            List deviceMaps = JsonUtil.getGson().fromJson(json, new DeviceListTypeToken(this).getType());
            for(int i = 0; i < deviceMaps.size(); i++)
            {
                Map map = (Map)deviceMaps.get(i);
                // The key is the row's index in the parsed array, which is how
                // DeviceSelectListener finds the device for a picker position.
                activity.selectedItems.put(i, map);
                // A missing devcName becomes a blank entry, so every parsed row still adds one
                // name.
                devices.add(org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("devcName"), "").toString());
            }

            // An empty picker still gets one placeholder entry
            if(devices.size() == 0)
                devices.add("");
            WheelPickerDialog dialog = new WheelPickerDialog(activity, "", devices);
            dialog.show();
            if(devices.size() > 0)
                dialog.setOnSelectListener(new DeviceSelectListener(this));
        }
        catch(Exception exception)
        {
            // A parse failure is only printed; if it happens before the dialog is created, no
            // picker is shown.
            exception.printStackTrace();
            
        }
    }
}
