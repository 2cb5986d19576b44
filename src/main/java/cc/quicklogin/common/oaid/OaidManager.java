/*
 * Entry point for fetching the OAID: getInstance returns a shared manager, and each init call
 * starts a new background thread running one OaidFetcher, which reports through the callback.
 */
package cc.quicklogin.common.oaid;

import android.app.Application;
import android.content.Context;

public class OaidManager {
    private static volatile OaidManager instance;

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            instance = new OaidManager();
        }

        return instance;
    }

    public void init(Context context, OaidCallback callback) {
        // A null context returns at once without invoking the callback.
        if (context == null) {
            return;
        }

        if (!(context instanceof Application)) {
            // Switches to the application context so the fetch thread keeps no reference to a
            // shorter-lived context such as an Activity.
            context = context.getApplicationContext();
        }

        this.startFetch(context, callback);
    }

    private void startFetch(final Context context, final OaidCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new OaidFetcher(context).fetchOaid(callback);
            }
        }).start();
    }
}
