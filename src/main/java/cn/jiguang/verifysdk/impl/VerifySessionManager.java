/*
 * Gates new sessions from one shared instance: check fails when SimUtils reports no ready SIM or,
 * for a login, when authPageShowing is set, and onAuthPageClosed clears that flag. The flag is an
 * AtomicBoolean so threads can read and reset it without locking.
 */
package cn.jiguang.verifysdk.impl;

import android.content.Context;

import cn.jiguang.verifysdk.util.Logger;
import cn.jiguang.verifysdk.util.SimUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class VerifySessionManager {
    private static final VerifySessionManager instance = new VerifySessionManager();
    public final AtomicBoolean authPageShowing = new AtomicBoolean(false);

    public static VerifySessionManager getInstance() {
        return instance;
    }

    /**
     * A session needs a ready SIM; a login session also needs that no auth page is showing.
     */
    public boolean check(Context context, boolean login) {
        // An empty key covers a missing TelephonyManager, a SIM not in the ready state and any
        // exception inside SimUtils.
        if (SimUtils.getOperatorKey(context).isEmpty()) {
            Logger.warn("VerifySessionManager", "no ready SIM card");
            return false;
        }
        if (login && authPageShowing.get()) {
            Logger.warn("VerifySessionManager", "auth page is already showing");
            return false;
        }
        return true;
    }

    public void onAuthPageClosed(long uiConfigCreateTime) {
        Logger.info("VerifySessionManager", "auth page closed, ui config created at " + uiConfigCreateTime);
        authPageShowing.set(false);
    }
}
