package cn.jiguang.verifysdk.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * An auth page hosted by a real Activity (VerifyLoginActivity), which forwards its lifecycle here.
 */
public abstract class BaseAuthActivity {

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onResume(Activity activity);

    /**
     * Called when the host pauses; the page checks isFinishing itself.
     */
    public abstract void onActivityFinishing(Activity activity);

    public abstract void onBackPressed(Activity activity, PageEvents events);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig, PageEvents events);

    /**
     * Lets the page run the host's own (super) handling of the event.
     */
    public interface PageEvents {
        void callSuper();
    }
}
