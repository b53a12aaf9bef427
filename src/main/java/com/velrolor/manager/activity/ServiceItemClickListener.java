package com.velrolor.manager.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.entity.OrderInfo;

// Referenced classes of package com.velrolor.manager.activity:
//            ServiceInfoActivity, CustomerDetailActivity

final class ServiceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ServiceInfoActivity activity;

    ServiceItemClickListener(ServiceInfoActivity serviceinfoactivity)
    {
        activity = serviceinfoactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        OrderInfo orderinfo = (OrderInfo)adapterview.getItemAtPosition(i);
        CustomerDetailActivity.loadCustomer(activity, orderinfo.getVin());
    }
}
