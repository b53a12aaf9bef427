/*
 * Timer task that sets MainActivity's static backPressedOnce flag back to false when it runs; the
 * activity reference it holds is not used.
 */
package com.velrolor.manager.activity;

import java.util.TimerTask;

final class MainFlagResetTask extends TimerTask {
    final MainActivity activity;

    MainFlagResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.backPressedOnce = false;
    }
}
