/*
 * Opens the customer details for a tapped row. The OrderInfo at that list position supplies the
 * vin, which is passed with the service activity to CustomerDetailActivity.loadCustomer.
 */
package com.velrolor.manager.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.entity.OrderInfo;

final class ServiceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ServiceInfoActivity activity;

    ServiceItemClickListener(ServiceInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The adapter must hold OrderInfo items; any other item type throws ClassCastException
        // here.
        OrderInfo order = (OrderInfo)parent.getItemAtPosition(position);
        CustomerDetailActivity.loadCustomer(activity, order.getVin());
    }
}
