/*
 * Reacts to a picker selection by hiding the device hint, showing the device text, and displaying
 * the device map stored under the chosen index.
 */
package com.velrolor.manager.activity;

import android.view.View;

import com.velrolor.manager.widget.wheel.dialog.WheelSelectListener;

import java.util.Map;

final class DeviceSelectListener
    implements WheelSelectListener
{

    final DeviceListTask owner;

    DeviceSelectListener(DeviceListTask task)
    {
        owner = task;
    }

    @Override
    public final void onSelected(int index)
    {
        if(owner.activity.devTipText.getVisibility() == View.VISIBLE)
            owner.activity.devTipText.setVisibility(View.GONE);
        if(owner.activity.devText.getVisibility() == View.GONE)
            owner.activity.devText.setVisibility(View.VISIBLE);
        // The index is the picker position, matched against the keys that DeviceListTask put into
        // selectedItems.
        ProductBuyActivity.showDevice(owner.activity, (Map)owner.activity.selectedItems.get(index));
    }
}
