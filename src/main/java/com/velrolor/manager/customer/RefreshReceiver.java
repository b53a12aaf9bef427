/*
 * Receives the fault and maintenance push broadcasts that ServiceFragment registers it for and, on
 * each one, has the fragment re-read its unread badge counts; the intent's contents are ignored.
 */
package com.velrolor.manager.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {

    final ServiceFragment fragment;

    RefreshReceiver(ServiceFragment serviceFragment) {
        this.fragment = serviceFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshFaultCounts();
    }
}
