package com.velrolor.manager.activity;

import com.velrolor.manager.widget.wheel.dialog.WheelSelectListener;

import java.util.Map;

// Referenced classes of package com.velrolor.manager.activity:
//            ProductBuyActivity, DeviceListTask

final class DeviceSelectListener
    implements WheelSelectListener
{

    final DeviceListTask owner;

    DeviceSelectListener(DeviceListTask devicelisttask)
    {
        owner = devicelisttask;
    }

    @Override
    public final void onSelected(int i)
    {
        if(owner.activity.devTipText.getVisibility() == 0)
            owner.activity.devTipText.setVisibility(8);
        if(owner.activity.devText.getVisibility() == 8)
            owner.activity.devText.setVisibility(0);
        ProductBuyActivity.showDevice(owner.activity, (Map)owner.activity.selectedItems.get(i));
    }
}
