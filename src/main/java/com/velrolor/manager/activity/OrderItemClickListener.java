/*
 * Opens CustomerServiceActivity for a tapped order. It copies the order's vin, plate number and
 * work sequence into a new WorkItem, which it passes as a serializable extra.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.entity.OrderInfo;
import com.velrolor.manager.entity.WorkItem;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderActivity activity;

    OrderItemClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderInfo order = (OrderInfo) parent.getItemAtPosition(position);

        // Only the vin, plate number and work sequence are copied; the WorkItem's other fields
        // keep whatever defaults WorkItem gives them.
        WorkItem item = new WorkItem();
        item.setVin(order.getVin());
        item.setPlateNbr(order.getPlateNbr());
        item.setWorkSeq(order.getWorkSeq());

        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        Bundle bundle = new Bundle();
        // The receiving screen must read the WorkItem back under the same "workItem" key.
        bundle.putSerializable("workItem", item);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
