/*
 * Drives an operator login page chosen by the launching intent. It reads the intent, checks that
 * the matching auth helper has a pending verify call, builds the page through AuthPageController
 * and reports page events to an AuthUi. Login runs on the operator helper, and each result returns
 * on a worker thread that waits before it hops back to the UI thread to show the retry state. The
 * state field, retryCount and privacyChecked outlive an orientation change, where the page is
 * rebuilt and refreshPage replays the last button state. Every close path ends in closeAuthPage,
 * whose contentShown flag lets the cleanup run only once per onCreate.
 */
package cn.jiguang.verifysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import cn.jiguang.verifysdk.AuthPageCallback;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.ui.ClickEvent;
import cn.jiguang.verifysdk.click.ClickListener;
import cn.jiguang.verifysdk.auth.AuthPageController;
import cn.jiguang.verifysdk.auth.AuthPageController.OperatorType;
import cn.jiguang.verifysdk.auth.AuthUi;
import cn.jiguang.verifysdk.auth.AuthUiFactory;
import cn.jiguang.verifysdk.auth.CmAuthHelper;
import cn.jiguang.verifysdk.auth.CtAuthHelper;
import cn.jiguang.verifysdk.auth.CuAuthHelper;
import cn.jiguang.verifysdk.auth.LoginStateHolder;
import cn.jiguang.verifysdk.auth.VerifyLog;
import cn.jiguang.verifysdk.ui.manager.SdkManager;
import cn.jiguang.verifysdk.ui.manager.TestAuthHelper;
import cn.jiguang.verifysdk.util.Logger;
import cn.jiguang.verifysdk.impl.VerifySessionManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static cn.jiguang.verifysdk.auth.AuthPageController.OperatorType.OPERATOR_CM;
import static cn.jiguang.verifysdk.auth.AuthPageController.OperatorType.OPERATOR_CT;
import static cn.jiguang.verifysdk.auth.AuthPageController.OperatorType.OPERATOR_CU;
import static cn.jiguang.verifysdk.auth.AuthPageController.OperatorType.OPERATOR_TEST_UI;

public class OperatorLoginActivity extends BaseAuthActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AuthPageCallback {

    /**
     * Raw "operator" intent extra; it picks operatorType and is passed to AuthUiFactory as is.
     */
    private String operator = null;
    private AuthUi authUi;
    /**
     * Defaults to true when the extra is absent; when true, the activity finishes after every
     * login result, success or not.
     */
    private boolean autoFinish;
    /**
     * Stays OPERATOR_CU when the extra is missing or matches none of "CU", "CT", "CM" and
     * "testUi".
     */
    private OperatorType operatorType;
    private AuthPageController pageController;
    /**
     * Counts login and retry presses through retryAllowed and is never reset, so after rotation
     * the rebuilt page still knows that 3 tries were used.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Cached so onConfigurationChanged can tell a real orientation switch from other configuration
     * changes.
     */
    private int orientation;
    /**
     * Starts from the UI config's privacyState for the current orientation, then follows the
     * checkbox; login is refused until it is true.
     */
    private boolean privacyChecked;
    private Activity activity;
    /**
     * Set in onCreate and cleared by the first closeAuthPage, so detach, release and the session
     * callbacks happen once even when several close paths fire.
     */
    private AtomicBoolean contentShown = new AtomicBoolean(false);
    /**
     * True unless a UI config exists and turns the close animation off.
     */
    private boolean needCloseAnim = true;

    private int state = 0; //0 => 登录按钮，1 => 正在登录按钮,2 => 失败重试按钮,3 => 登录按钮
    /**
     * Synchronized with refreshPage, so a rebuild never reads a state that a login callback is
     * halfway through changing.
     */
    private synchronized void setState(int state) {
        this.state = state;
    }
    /**
     * Replays the stored state onto a freshly built page. State 0 changes nothing, because the new
     * page already shows the login button. Example: after one failed login retryCount is 1 and
     * state is 2, so the retry button stays enabled since 1 < 3.
     */
    private synchronized void refreshPage() {
        if (1 == state) {
            pageController.showLoading();
        } else if (3 == state) {
            pageController.showLoginButton();
        } else if (2 == state) {
            pageController.hideLoading();
            pageController.setRetryEnabled(retryCount.get() < 3);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.orientation = activity.getResources().getConfiguration().orientation;
        privacyChecked = SdkManager.getInstance().getUiConfig(orientation).privacyState();
        this.contentShown.set(true);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initPage(privacyChecked);
        Logger.info("CtLoginActivity", "[onOrientationChange] initOurContentView orientation = " + ((Configuration.ORIENTATION_PORTRAIT == orientation) ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));
    }

    /**
     * Used by onCreate and by every rebuild after rotation. Any Throwable while building the page
     * finishes the activity.
     */
    private void initPage(boolean checked) {
        Intent intent = activity.getIntent();
        String mobile = "";
        try {
            //取参数
            operatorType = OPERATOR_CU;
            if (null != intent) {
                // May be null when the extra is absent; it goes straight to the page controller as
                // the number to display.
                mobile = intent.getStringExtra("mobile");
                operator = intent.getStringExtra("operator");
                autoFinish = intent.getBooleanExtra("autoFinish", true);
                if ("CU".equals(operator)) {
                    operatorType = OPERATOR_CU;
                } else if ("CT".equals(operator)) {
                    operatorType = OPERATOR_CT;
                } else if ("CM".equals(operator)) {
                    operatorType = OPERATOR_CM;
                } else if ("testUi".equals(operator)) {
                    operatorType = OPERATOR_TEST_UI;
                }
            } else {
                Logger.warn("CtLoginActivity", "null == intent");
                activity.finish();
            }
            // A real operator page is only useful while its helper holds a pending verify call;
            // otherwise the activity is finished.
            if (operatorType == OPERATOR_CU) {
                CuAuthHelper cuAuthHelper = CuAuthHelper.getInstance(activity);
                if (null == cuAuthHelper) {
                    Logger.warn("CtLoginActivity", "null == cuAuthHelper");
                    activity.finish();
                }
                if (!cuAuthHelper.hasVerifyCall()) {
                    Logger.warn("CtLoginActivity", "cuAuthHelper hasVerifyCall == false");
                    activity.finish();
                }
            } else if (operatorType == OPERATOR_CT) {
                CtAuthHelper ctAuthHelper = CtAuthHelper.getInstance(activity.getApplicationContext());
                if (null == ctAuthHelper) {
                    Logger.warn("CtLoginActivity", "null == ctAuthHelper");
                    activity.finish();
                }
                if (!ctAuthHelper.hasVerifyCall()) {
                    Logger.warn("CtLoginActivity", "ctAuthHelper hasVerifyCall == false");
                    activity.finish();
                }
            } else if (operatorType == OPERATOR_CM) {
                CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(activity.getApplicationContext());
                if (null == cmAuthHelper) {
                    Logger.warn("CtLoginActivity", "null == cmAuthHelper");
                    activity.finish();
                }
                if (!cmAuthHelper.hasVerifyCall()) {
                    Logger.warn("CtLoginActivity", "cmAuthHelper hasVerifyCall == false");
                    activity.finish();
                }
            }
            //初始化UI参数
            authUi = AuthUiFactory.create(activity.getApplicationContext(), operator);
            // The test UI path swaps the factory result for the TestAuthHelper singleton.
            if (operatorType == OPERATOR_TEST_UI) {
                authUi = TestAuthHelper.getInstance();
            }
            // The last boolean builds the page with retry already disabled once 3 tries are used,
            // which matters when the page is rebuilt on rotation.
            pageController = new AuthPageController(operatorType, mobile, checked, orientation, retryCount.get() >= 3, this, this);
            //init needCloseAnim
            needCloseAnim = pageController.getUiConfig() == null || pageController.getUiConfig().isNeedCloseAnim();
            //设置点击回调
            pageController.setClickListener(new ClickListener() {
                @Override
                public void onClick(ClickEvent clickEvent) {
                    JVerifyUIClickCallback clickCallback = clickEvent.clickCallback;
                    boolean autoDismiss = clickEvent.finishOnClick;
                    if (null != clickCallback) {
                        clickCallback.onClicked(activity, clickEvent.view);
                    }
                    if (autoDismiss) {
                        finishAuth(needCloseAnim, null);
                    }
                }
            });
            //初始化UI
            if (!pageController.initView(activity) && null != authUi) {
                //显示登录页失败
                authUi.notifyResult(6003);
                activity.finish();
            } else if (null != authUi) {
                //初始化activity界面成功
                authUi.setPageCallback(this);
                authUi.onPageShown();
            }
            // Negative animation ids count as 0, and a transition is only overridden when at least
            // one id is non-zero. When the config turns the start animation off, (0, 0) removes
            // the system default transition.
            if (pageController.getUiConfig() == null || pageController.getUiConfig().isNeedStartAnim()) {
                // init anim
                int enterAnim = (pageController.getUiConfig() == null || pageController.getUiConfig().getEnterAnimResId() < 0 ? 0 : pageController.getUiConfig().getEnterAnimResId());
                int exitAnim = (pageController.getUiConfig() == null || pageController.getUiConfig().getExitAnimResId() < 0 ? 0 : pageController.getUiConfig().getExitAnimResId());
                if (0 != enterAnim || 0 != exitAnim) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            } else {
                activity.overridePendingTransition(0, 0);
            }
        } catch (Throwable e) {
            Logger.info("CtLoginActivity", "init CtLoginActivity error:", e);
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button goes through finishAuth, which reports 6002 to the AuthUi.
            case AuthPageController.ID_CLOSE:
                //关闭按钮
                finishAuth(needCloseAnim, null);
                break;
            case AuthPageController.ID_LOGIN:
                // An unchecked privacy box only shows the tip. Because of the else-if,
                // retryAllowed is not called, so no try is used up.
                if (!privacyChecked){
                    pageController.showPrivacyTip(activity);
                }else if (retryAllowed()) {
                    //登录按钮
                    startLogin();
                }
                break;
            case AuthPageController.ID_RETRY:
                //失败重试按钮
                if (retryAllowed()) {
                    startLogin();
                }
                break;
        }
    }

    /**
     * Loading and state 1 are set before the helper call, so a rotation during login rebuilds the
     * page with the spinner. Every operator result moves the page to the retry state (2), whatever
     * the result code.
     */
    private void startLogin() {
        pageController.showLoading();
        setState(1);
        VerifyLog.log(8, "login button clicked.");

        try {
            if (operatorType == OPERATOR_CU) {
                CuAuthHelper cuAuthHelper = CuAuthHelper.getInstance(activity);
                cuAuthHelper.login(new VerifyListener() {
                    @Override
                    public void onResult(final int code, final String content, final String operator) {
                        // The 300 ms pause runs on a new thread so the UI thread is never blocked;
                        // the UI changes are then posted back with runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //延时后回到主线程更新界面
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageController.hideLoading();
                                        pageController.setRetryEnabled(retryCount.get() < 3);
                                        setState(2);
                                        // Clears the global verifying and showing flags so another
                                        // verify can start after this result.
                                        resetStatus();
                                        if (autoFinish) {
                                            // close Ui
                                            activity.finish();
                                        }
                                    }
                                });
                            }
                        }, "CtLoginActivity").start();
                    }
                });
            } else if (operatorType == OPERATOR_CT) {
                CtAuthHelper ctAuthHelper = CtAuthHelper.getInstance(activity.getApplicationContext());
                if (null != ctAuthHelper) {
                    ctAuthHelper.login(new VerifyListener() {
                        @Override
                        public void onResult(final int code, final String content, final String operator) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //延时后回到主线程更新界面
                                    try {
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageController.setRetryEnabled(retryCount.get() < 3);
                                            pageController.hideLoading();
                                            setState(2);
                                            resetStatus();
                                            if (autoFinish) {
                                                // close Ui
                                                activity.finish();
                                            }
                                        }

                                    });

                                }
                            }, "CtLoginActivity").start();//end new Thread
                        }
                    });
                }
            } else if (operatorType == OPERATOR_CM) {
                CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(activity.getApplicationContext());
                if (null != cmAuthHelper) {
                    cmAuthHelper.login(new VerifyListener() {
                        @Override
                        public void onResult(final int code, final String content, final String operator) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //延时后回到主线程更新界面
                                    try {
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageController.setRetryEnabled(retryCount.get() < 3);
                                            pageController.hideLoading();
                                            setState(2);
                                            resetStatus();
                                            if (autoFinish) {
                                                // close Ui
                                                activity.finish();
                                            }
                                        }

                                    });
                                }
                            }, "CtLoginActivity").start();
                        }
                    });
                }
            } else if (operatorType == OPERATOR_TEST_UI) {
                // The test flow sleeps 2 seconds off the UI thread, then runs
                // TestAuthHelper.login. Unlike the operator branches it leaves the retry button's
                // enabled flag unchanged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TimeUnit.SECONDS.sleep(2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        TestAuthHelper authHelper = TestAuthHelper.getInstance();
                        authHelper.login(new VerifyListener() {
                            @Override
                            public void onResult(int code, String content, String operator) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageController.hideLoading();
                                        setState(2);
                                        resetStatus();
                                        if (autoFinish) {
                                            // close Ui
                                            activity.finish();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, "testUi").start();
            }
        } catch (Throwable e) {
            Logger.error("CtLoginActivity", "click login button error:" + e);
            // A Throwable raised while starting login puts the plain login button back (state 3)
            // instead of leaving the spinner up.
            pageController.showLoginButton();
            setState(3);
        }
    }

    /**
     * Increments before comparing, so presses 1, 2 and 3 pass and press 4 and later are refused;
     * the login and retry buttons share this counter.
     */
    private boolean retryAllowed() {
        return retryCount.addAndGet(1) <= 3;
    }

    @Override
    public void onBackPressed(Activity activity, PageEvents events) {
        finishAuth(needCloseAnim, null);
    }


    /**
     * closeAuthPage is called directly so the cleanup and dismissCallback do not wait for
     * onActivityFinishing; the later call from there finds contentShown false and does nothing.
     */
    private void finishAuth(boolean animEnable, RequestCallback<String> dismissCallback) {
        if (null != authUi) {
            authUi.notifyResult(6002);
        }
        activity.finish();
        closeAuthPage(animEnable, dismissCallback);
    }

    @Override
    public void onResume(Activity activity) {
        // 在OnResume方法执行时，按钮的状态同步
        pageController.syncState(activity);
    }

    @Override
    public void onActivityFinishing(Activity activity) {
        // Covers finishes that skip finishAuth, such as autoFinish after a login result or a
        // failed init. It only acts while the activity is really finishing.
        if (activity.isFinishing()) {
            closeAuthPage(needCloseAnim, null);
        }
    }

    private void closeAuthPage(boolean animEnable, RequestCallback<String> dismissCallback) {
        // getAndSet makes this block run once: a second close, such as finishAuth followed by
        // onActivityFinishing, skips it, and a dismissCallback passed then is never called.
        if (contentShown.getAndSet(false)) {
            pageController.detach(activity);
            pageController.release();
            if (null != authUi) {
                authUi.onPageClosed();
                authUi.release();
            }
            // The config is read after the controller is released; it supplies the close animation
            // ids and the session's createTime, which is 0 when there is no config.
            JVerifyUIConfig config = pageController.getUiConfig();
            if (!animEnable) {
                //不要动画
                activity.overridePendingTransition(0, 0);
            } else {
                int enterAnim = (config == null || config.getEnterAnimResId() < 0 ? 0 : config.getEnterAnimResId());
                int exitAnim = (config == null || config.getExitAnimResId() < 0 ? 0 : config.getExitAnimResId());
                if (0 != enterAnim || 0 != exitAnim) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            }
            //清理
            VerifySessionManager.getInstance().onAuthPageClosed(config == null ? 0L : config.getCreateTime());
            VerifyLog.log(1, "login activity closed.");
            // The log is flushed here because the page's session ends with this close.
            VerifyLog.flush(true);
            resetStatus();
            if (null != dismissCallback) {
                // Code 0 reports to the caller of dismissWithCallback that the cleanup has
                // finished.
                dismissCallback.onResult(0, "dismiss finished.");
            }
        }
    }

    /**
     * Shared by the login result handlers and by closeAuthPage, so the global flags are cleared
     * both after a result and on any close.
     */
    private void resetStatus() {
        LoginStateHolder.verifying.set(false);
        VerifySessionManager.getInstance().authPageShowing.set(false);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig, PageEvents events) {
        // The superclass handling runs first. The page is only rebuilt when the orientation really
        // changed, reusing privacyChecked so the checkbox survives, and refreshPage then restores
        // the button state.
        events.callSuper();
        if (orientation != newConfig.orientation) {
            orientation = activity.getResources().getConfiguration().orientation;
            pageController.detach(activity);
            pageController.release();
            initPage(privacyChecked);
            refreshPage();
        }
        Logger.info("CtLoginActivity", "[onOrientationChange] onConfigurationChanged orientation = " +
                ((Configuration.ORIENTATION_PORTRAIT == orientation) ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));
    }

    @Override
    public void dismissWithCallback(boolean animEnabled, RequestCallback<String> dismissCallback) {
        finishAuth(animEnabled, dismissCallback);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Stored so onClick can gate login and a rebuilt page can start with the same checkbox
        // value.
        this.privacyChecked = isChecked;
    }
}
