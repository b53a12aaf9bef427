/*
 * Opens the customer detail screen for a tapped row of the service list and passes that row's VIN,
 * using the ServiceFragment's Activity as the context.
 */
package com.velrolor.manager.customer;

import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.activity.CustomerDetailActivity;
import com.velrolor.manager.entity.CustomerServiceInfo;

final class CustomerServiceItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceFragment fragment;

    CustomerServiceItemClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds while the list's adapter hands out CustomerServiceInfo items, as the
        // adapter built in ServiceFragment does.
        CustomerServiceInfo customer = (CustomerServiceInfo) adapterView.getItemAtPosition(position);
        CustomerDetailActivity.loadCustomer(fragment.getActivity(), customer.getVin());
    }
}
