/*
 * Opens the customer detail screen for a tapped row of the customer list. It passes the selected
 * customer's vehicle, brand, model, user and date fields to CustomerDetailActivity.launch, using
 * the fragment's host activity as the context.
 */
package com.velrolor.manager.customer;

import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.activity.CustomerDetailActivity;
import com.velrolor.manager.entity.CustomerInfo;

final class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    
    final CustomerListFragment fragment;

    CustomerItemClickListener(CustomerListFragment customerListFragment) {
        this.fragment = customerListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the item returned for this position is a CustomerInfo.
        CustomerInfo selectedItem = (CustomerInfo) parent.getItemAtPosition(position);

        CustomerDetailActivity.launch(fragment.getActivity(), selectedItem.getVin(), selectedItem.getPlateNbr(),
                selectedItem.getCarBrand(), selectedItem.getBrandName(), selectedItem.getCarModel(),
                selectedItem.getModelName(), selectedItem.getUserNbr(), selectedItem.getUserName(),
                selectedItem.getVipTime(), selectedItem.getRegDate());
    }

}
