/*
 * Timer task that sets LoginActivity's static exitPending flag back to false when it runs; the
 * activity reference it holds is not used.
 */
package com.velrolor.manager.activity;

import java.util.TimerTask;

final class LoginFlagResetTask extends TimerTask {
    final LoginActivity activity;

    LoginFlagResetTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity.exitPending = false;
    }
}
