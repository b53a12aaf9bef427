/*
 * Opens CustomerServiceActivity for a tapped service row. It copies the row's vin, plate number
 * and workSeq into a new WorkItem and sends it in a Bundle as the Serializable extra "workItem".
 */
package com.velrolor.manager.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.activity.CustomerServiceActivity;
import com.velrolor.manager.entity.CustomerServiceInfo;
import com.velrolor.manager.entity.WorkItem;

final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    
    final ServiceListFragment fragment;

    ServiceItemClickListener(ServiceListFragment serviceListFragment) {
        this.fragment = serviceListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CustomerServiceInfo selectedItemValue = (CustomerServiceInfo) parent.getItemAtPosition(position);
        
        //新建对象
        WorkItem workItem = new WorkItem();
        workItem.setVin(selectedItemValue.getVin());
        workItem.setPlateNbr(selectedItemValue.getPlateNbr());
        workItem.setWorkSeq(selectedItemValue.getWorkSeq());
        //打开客户服务页面
        Intent intent = new Intent(fragment.getActivity(), CustomerServiceActivity.class);
        Bundle bundle = new Bundle();
        // Only vin, plate number and workSeq are set here. vin and workSeq are the two values
        // WorkInfoLoadTask later reads from activity.workItem and posts.
        bundle.putSerializable("workItem", workItem);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
    
}
