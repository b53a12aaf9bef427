/*
 * Opens the fault detail screen for a tapped row in Fault201Activity's list. It passes the
 * activity's plateNbr together with the row's fault code, level, creation time and description to
 * FaultDetailActivity.launch.
 */
package com.velrolor.manager.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.entity.FaultInfo;

final class FaultItemClickListener implements AdapterView.OnItemClickListener {
    final Fault201Activity activity;

    FaultItemClickListener(Fault201Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every item in the list's adapter is a FaultInfo.
        FaultInfo fault = (FaultInfo) parent.getItemAtPosition(position);
        FaultDetailActivity.launch(activity, activity.plateNbr, fault.getFaultCode(), fault.getFaultLevel(), fault.getCreateTime(), fault.getDescription());
    }
}
