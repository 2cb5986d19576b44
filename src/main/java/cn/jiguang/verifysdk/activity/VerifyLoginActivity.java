/*
 * Hosts the operator auth page in a real Activity and forwards each lifecycle event to a single
 * OperatorLoginActivity page object, which builds and drives the UI. For back presses and
 * configuration changes the page gets a PageEvents, and its callSuper runs the Activity's own
 * handling, so the page decides whether that default behaviour happens at all.
 */
package cn.jiguang.verifysdk.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 运营商授权页的宿主 Activity，把生命周期交给 OperatorLoginActivity。
 */
public class VerifyLoginActivity extends Activity {
    private final OperatorLoginActivity page = new OperatorLoginActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        page.onActivityFinishing(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so the default back handling that finishes the
        // Activity runs only when the page calls callSuper.
        page.onBackPressed(this, new BaseAuthActivity.PageEvents() {
            @Override
            public void callSuper() {
                VerifyLoginActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        page.onConfigurationChanged(this, newConfig, new BaseAuthActivity.PageEvents() {
            @Override
            public void callSuper() {
                VerifyLoginActivity.super.onConfigurationChanged(newConfig);
            }
        });
    }
}
