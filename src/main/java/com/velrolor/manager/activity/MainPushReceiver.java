/*
 * Broadcast receiver for the main screen that calls refreshServiceTip when a fault or maintain
 * push action arrives and ignores every other action.
 */
package com.velrolor.manager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.commons.lang3.StringUtils;

import com.velrolor.manager.receiver.push.cache.PushType;

final class MainPushReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainPushReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // StringUtils.equals makes a null action compare unequal instead of throwing.
        if (StringUtils.equals(intent.getAction(), PushType.FAULT.getAction())
                || StringUtils.equals(intent.getAction(), PushType.MAINTAIN.getAction())) {
            activity.refreshServiceTip();
        }
    }
}
