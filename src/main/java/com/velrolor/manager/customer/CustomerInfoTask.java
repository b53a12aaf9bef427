/*
 * Loads one customer's record by key on a LoadingAsyncTask, then copies its phone, name,
 * membership time and registration date into the detail fragment's text fields. A null result,
 * whether the customer is missing or the call failed, shows a short toast and fills nothing.
 */
package com.velrolor.manager.customer;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.entity.CustomerInfo;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

final class CustomerInfoTask extends LoadingAsyncTask {

    private final String customerKey;
    final CustomerInfoFragment detailFragment;

    CustomerInfoTask(CustomerInfoFragment detailFragment, Context context, String customerKey) {
        super(context);
        this.detailFragment = detailFragment;
        this.customerKey = customerKey;
    }

    private CustomerInfo loadCustomer() {
        CustomerInfo customer = null;
        try {
            // Any exception is logged and swallowed, so the caller sees the same null as for a
            // missing customer.
            customer = detailFragment.customerApi.getCustomerInfo(customerKey);
        } catch (Exception e) {
            LogUtil.e(CustomerInfoFragment.TAG, e.getMessage());
        }
        return customer;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadCustomer();
    }

    @Override
    protected void onPostExecute(Object result) {

        CustomerInfo customer = (CustomerInfo) result;
        super.onPostExecute(customer);
        if (customer == null) {
            Toast.makeText(detailFragment.getActivity(), "", Toast.LENGTH_SHORT).show();
        } else {
            detailFragment.phoneText.setText(customer.getUserNbr());
            detailFragment.userNameText.setText(customer.getUserName());
            detailFragment.userRegDateText.setText(customer.getVipTime());
            detailFragment.carRegDateText.setText(customer.getRegDate());
            detailFragment.plateNbr = customer.getPlateNbr();
            // The brand must be stored before loadFaultCounts runs, because CustomerCountTask
            // passes detailFragment.carBrand to its query.
            detailFragment.carBrand = customer.getCarBrand();
            CustomerInfoFragment.loadFaultCounts(detailFragment);
        }
    }
}
