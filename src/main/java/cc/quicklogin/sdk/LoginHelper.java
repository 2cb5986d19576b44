/*
 * Runs a process-wide one-tap login client that turns a carrier token into a signed access code
 * and delivers it to a LoginResultListener. Construction registers one TokenCallback with the
 * ResultDispatcher, starts OAID setup and config verification on the shared single-thread
 * scheduler, and listens for auth-page events on a local broadcast. getAccessCode works on a new
 * thread: it checks network, SIM and proxy state, starts a timeout waiter on tokenLock, waits on
 * configLock for config, then starts one or more carrier prefetch paths. Those paths report
 * through saveAccessResult or tokenCallback.onError, and tokenCallback builds loginInfo and then
 * delivers it, opens the auth page, or passes the error to handleError. Per-request state (flags,
 * counters, listener) lives on the single instance and is reset at the start of each request.
 */
package cc.quicklogin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import cc.quicklogin.common.carrier.CarrierCodes;
import cc.quicklogin.common.exception.ErrorCode;
import cc.quicklogin.common.exception.ExceptionDispatcher;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.net.NetworkManager;
import cc.quicklogin.common.net.RequestCallback;
import cc.quicklogin.common.net.RequestQueue;
import cc.quicklogin.common.oaid.OaidCallback;
import cc.quicklogin.common.oaid.OaidManager;
import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.DeviceHelper;
import cc.quicklogin.common.utils.LogUtils;
import cc.quicklogin.common.utils.NetworkUtils;
import cc.quicklogin.sdk.api.ClientValidRequest;
import cc.quicklogin.sdk.api.CmPrefetchRequest;
import cc.quicklogin.sdk.api.ConfigRequest;
import cc.quicklogin.sdk.api.CtPrefetchRequest;
import cc.quicklogin.sdk.api.CtTokenRequest;
import cc.quicklogin.sdk.api.SiteLoginRequest;
import cc.quicklogin.sdk.api.UnifiedPrefetchRequest;
import cc.quicklogin.sdk.core.LocalBroadcaster;
import cc.quicklogin.sdk.core.SdkHolder;
import cc.quicklogin.sdk.model.OperatorInfo;
import cc.quicklogin.sdk.model.OperatorSwitch;
import cc.quicklogin.sdk.open.AuthUIConfig;
import cc.quicklogin.sdk.open.InitResultListener;
import cc.quicklogin.sdk.open.LoginAuthActivity;
import cc.quicklogin.sdk.open.LoginInfo;
import cc.quicklogin.sdk.open.LoginResultListener;
import cc.quicklogin.sdk.open.OperatorType;
import cc.quicklogin.sdk.operator.CmAuthHelper;
import cc.quicklogin.sdk.operator.CtAuthHelper;
import cc.quicklogin.sdk.operator.OperatorResultCallback;
import cc.quicklogin.sdk.operator.access.CmAccessCode;
import cc.quicklogin.sdk.operator.access.CtAccessCode;
import cc.quicklogin.sdk.operator.access.CuAccessCode;
import cc.quicklogin.sdk.operator.access.OperatorInfoFactory;
import cc.quicklogin.sdk.result.ResultDispatcher;
import cc.quicklogin.sdk.support.ConfigStore;
import cc.quicklogin.sdk.support.OperatorUtils;
import cc.quicklogin.sdk.support.RequestBuilder;
import cc.quicklogin.sdk.support.ResponseParser;
import cc.quicklogin.sdk.token.TokenCallback;
import cc.quicklogin.sdk.token.TokenResult;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录核心工具类 <br>
 * 提供SDK初始化、服务器校验和sdk关闭功能 <br>
 * 提供预登录及一键登录（取号）等功能 <br>
 */
public class LoginHelper {
    /**
     * An empty key makes the constructor stop early when a listener is given, and makes
     * getAccessCode report APP_KEY_EMPTY before any work starts.
     */
    private final String appKey;
    private final Context appContext;

    /**
     * Null when the two-argument init created the instance, so every use checks it first.
     */
    private final InitResultListener initResultListener;

    /**
     * Replaced by each getAccessCode call; callbacks read this field when they fire, so they reach
     * whichever listener the latest call set.
     */
    private LoginResultListener loginResultListener;
    private OaidManager oaidProvider; // oaid获取类
    /**
     * Last successful result, including the signed access code. It is kept so a later failed login
     * can reuse it within its lifetime, and it is cleared on delivery, on any handled error and by
     * deleteScrip.
     */
    private LoginInfo loginInfo;
    /**
     * Tells the timeout waiter that a result arrived; written both inside and outside tokenLock
     * and reset at the start of each request.
     */
    private boolean tokenReceived = false;
    /**
     * Incremented once per request on the worker thread; a waiter raises TIMEOUT only when its
     * captured number still equals this value.
     */
    private volatile int requestCount; // 请求序号，超时只对本次请求有效
    /**
     * Set to the number of started paths only by prefetchAllOperators and reset to zero for every
     * request, so single-path requests keep it at zero.
     */
    private final AtomicInteger pathCount = new AtomicInteger(); // 全通道取号时本次请求尚未失败的通道数
    /**
     * Sink for every path's result and error; stays null only when the constructor returned early
     * because of an empty key.
     */
    private TokenCallback tokenCallback;

    /**
     * Monitor that getAccessCode waits on until notifyConfigReady signals that config verification
     * finished.
     */
    private final Object configLock = new Object(); // 配置同步
    /**
     * Monitor shared by the timeout waiter and every code path that ends a request, so the timeout
     * check and the late-result check do not interleave.
     */
    private final Object tokenLock = new Object();

    /**
     * True when the request came from preLogin: a success then goes to the listener without the
     * access code, and every error goes straight to handleError with no reuse of a cached result.
     */
    private boolean preLoginMode = false;
    private boolean preLoginTimeout = false; //标记预登陆超时

    /**
     * Volatile so the double-checked locking in init publishes a fully constructed object to other
     * threads.
     */
    private static volatile LoginHelper instance;
    /**
     * Used only to make up a four-digit auth code when a CT result arrives without one.
     */
    private static final Random random = new SecureRandom();
    // 使用一个线程池
    private static final ScheduledThreadPoolExecutor scheduler = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
    /**
     * Set to true by notifyConfigReady and not set back to false anywhere here, so after one
     * verification a request no longer waits when the store still reports needsUpdate.
     */
    private boolean configReady;
    /**
     * Registered in the constructor and unregistered by destroy; a null value means construction
     * stopped for an empty key.
     */
    private BroadcastReceiver resultReceiver;

    /**
     * 初始化实例
     *
     * @param context Context
     * @param appKey 应用key
     * @return LoginHelper实例
     */
    @Deprecated
    public static LoginHelper init(Context context, String appKey, InitResultListener listener) {
        // The first init call wins: later calls return the existing instance and ignore their
        // context, key and listener.
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper(context, appKey, listener);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化实例
     * 
     * @param context Context
     * @param appKey 应用key
     * @return LoginHelper实例
     */
    public static LoginHelper init(Context context, String appKey) {
        // With no listener, an empty key does not end construction early; verifyAppKey then logs a
        // warning and getAccessCode reports the empty key.
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper(context, appKey, null);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until one of the init methods has run.
     */
    public static LoginHelper getInstance() {
        return instance;
    }

    private LoginHelper(final Context context, String appKey, final InitResultListener listener) {
        // The application context is kept instead of the given one so the singleton does not hold
        // on to an activity.
        appContext = context.getApplicationContext();

        this.appKey = appKey;
        this.initResultListener = listener;
        // With an empty key and a listener, construction stops here. No callback is registered,
        // and tokenCallback stays null, so later getAccessCode calls report APP_KEY_EMPTY
        // through handleError, which does not need it.
        if (TextUtils.isEmpty(appKey) && listener != null) {
            LogUtils.info(ErrorCode.APP_KEY_EMPTY.toString());
            listener.onComplete(false, ErrorCode.APP_KEY_EMPTY.getMsg());
            return;
        }
        // The dispatcher is registered for exceptions and is given tokenCallback below, so both
        // results and dispatched errors reach the same callback.
        final ResultDispatcher dispatcher = ResultDispatcher.getInstance();
        ExceptionDispatcher.getInstance().register(dispatcher);
        // All prefetch paths, the network and SIM checks and the timeout waiter report through
        // this one callback, which decides between delivering, reusing a cached result and
        // reporting an error.
        tokenCallback = new TokenCallback() {
            @Override
            public void onResult(final TokenResult tokenResult) {
                // A null result or one with a non-success code is only logged and does not wake
                // the waiter, so such a request ends through the timeout.
                if (null != tokenResult) {
                    // 返回正确的TokenResult
                    if (tokenResult.getCode() == ErrorCode.SUCCESS.getCode()) {
                        synchronized (tokenLock) { // 已获取到预登录或者登录的token，删除超时监听
                            // A success that arrives after the timeout has fired, or before any
                            // listener is set, is dropped. The check and the flag share the
                            // waiter's lock, so a late token never reaches the caller after a
                            // TIMEOUT error has already been delivered.
                            if (loginResultListener == null || preLoginTimeout) {
                                LogUtils.info("TokenResult LoginResultListener:" + loginResultListener
                                        + ",preLoginTimeout:" + preLoginTimeout);
                                return;
                            }
                            tokenReceived = true;
                            try {
                                LogUtils.info("成功，超时取消！");
                                tokenLock.notifyAll();
                            } catch (Exception ignore) {}

                        }
                        // loginInfo is built outside tokenLock, after the waiter has been woken,
                        // and is replaced on each success.
                        loginInfo = new LoginInfo();
                        loginInfo.setResultCode(tokenResult.getCode());
                        loginInfo.setMsg(tokenResult.getMsg());
                        // The numeric operator type is turned into a code string; onError later
                        // compares this string with the current SIM operator before reusing the
                        // result.
                        loginInfo.setOperatorType(CarrierCodes.toCode(tokenResult.getOperatorType()));
                        loginInfo.setMobile(tokenResult.getMobile());
                        loginInfo.setExpiredTime(tokenResult.getExpiredTime());
                        // 记录接收到成功登录信息的时间戳（用于一键登录时计算实际应剩余时间）
                        loginInfo.setTimestamp(tokenResult.getTimestamp());
                        loginInfo.setTraceId(tokenResult.getTraceId());
                        String authCode = tokenResult.getAuthCode();
                        // 电信返回的authCode为空时自动生成
                        if (TextUtils.isEmpty(authCode)) {
                            if (tokenResult.getOperatorType() == OperatorType.CT.getType()) {
                                // nextInt(8999) returns 0 to 8998, so the generated code ranges
                                // from 1000 to 9998 and always has four digits.
                                authCode = 1000 + random.nextInt(8999) + "";
                            } else {
                                authCode = "";
                            }
                        }
                        loginInfo.setAuthCode(authCode);
                        // The access code is signed from the token, trace id, app id and the auth
                        // code chosen above, so a generated CT code becomes part of the signature.
                        loginInfo.setAccessCode(RequestBuilder.buildSignedRequest(appContext, tokenResult.getToken(),
                                tokenResult.getTraceId(), tokenResult.getAppId(), authCode));
                        // In pre-login mode the full loginInfo, including the access code, stays
                        // cached for a later getAccessCode, while the listener gets a copy without
                        // it.
                        if (preLoginMode) {
                            // 对外统一暴露的info中不包含access_code
                            LoginInfo exposedInfo = new LoginInfo();
                            exposedInfo.setResultCode(loginInfo.getResultCode());
                            exposedInfo.setMsg(loginInfo.getMsg());
                            exposedInfo.setOperatorType(loginInfo.getOperatorType());
                            exposedInfo.setMobile(loginInfo.getMobile());
                            exposedInfo.setExpiredTime(loginInfo.getExpiredTime());
                            loginResultListener.onComplete(exposedInfo);
                        } else {
                            // A login request first reports the result to the server and then
                            // delivers it or shows the auth page.
                            dispatchLoginResult();
                        }
                    } else {
                        LogUtils.info("TokenResult Code is failed!");
                    }
                } else {
                    LogUtils.info("TokenResult is null!");
                }

            }

            @Override
            public void onError(WebException exception) {
                // In all-channel mode a path's error is the result only when no other started path
                // is still running (a succeeding path never counts down). A TIMEOUT always counts.
                if (ErrorCode.TIMEOUT.getCode() != exception.getCode() && pathCount.decrementAndGet() > 0) {
                    // Example: with three paths pathCount is 3; the first two non-timeout errors
                    // leave 2 and then 1 and return here, and the third reaches 0 and is reported.
                    // A single-path request starts at 0, so its first error gives -1 and is
                    // reported.
                    return;
                }
                if (preLoginMode) {
                    handleError(exception);
                } else {
                    // A login whose own paths failed can fall back to the result that a preLogin
                    // cached earlier.
                    if (loginInfo != null) {
                        // 由于预登录token不会马上使用，而是要过一段时间，根据本次预登录获取的token信息的剩余过期时间和运营商信息，判断是否可以继续使用
                        int realLeftTime = loginInfo.getExpiredTime()
                                - (int) (System.currentTimeMillis() - loginInfo.getTimestamp()) / 1000;

                        // Reuse also needs the cached operator code to match the operator of the
                        // current SIM; a swapped card makes the error go through instead.
                        if (realLeftTime > 30 && loginInfo.getOperatorType()
                                .equalsIgnoreCase(CarrierCodes.toCode(OperatorUtils.getOperatorType(appContext).getType()))) {
                            // 剩余有效期需超过30秒
                            loginInfo.setExpiredTime(realLeftTime);
                            // The flag is set before notifying so a waiter that wakes, or one that
                            // has not yet started waiting, does not raise TIMEOUT.
                            tokenReceived = true;
                            synchronized (tokenLock) { // 复用预登录结果，删除超时监听
                                tokenLock.notifyAll();
                            }
                            dispatchLoginResult();
                        } else {
                            handleError(exception);
                        }
                    } else {
                        handleError(exception);
                    }
                }
            }

        };
        dispatcher.addCallback(tokenCallback);
        if (null != scheduler) {
            // OAID setup and key verification run off the caller's thread; any exception is
            // swallowed, which leaves configReady unset so later requests wait their bounded time
            // for config.
            scheduler.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        oaidProvider = OaidManager.getInstance();
                        oaidProvider.init(appContext, new OaidCallback() {
                            @Override
                            public void onOaid(String oaid) {
                                LogUtils.debug("oaid: " + oaid);
                                // The OAID is saved to the common store whenever the provider
                                // reports it, which may be after verifyAppKey has already started.
                                CommonStore.getInstance(appContext).saveOaid(oaid);
                            }
                        });
                        // Runs after the OAID provider's init returns on the same scheduler
                        // thread, so the next scheduled task waits for the config check to be
                        // queued.
                        verifyAppKey();
                    } catch (Exception ignored) {
                    }
                }
            });
        }
        // The holder is set up before the receiver is registered; dispatchLoginResult later reads
        // the UI config from it.
        SdkHolder.init(appContext);
        registerLoginReceiver(appContext);
    }

    /**
     * Reads the cached loginInfo, so it must only be called right after a success or a reuse has
     * filled it.
     */
    private void dispatchLoginResult() {
        JSONObject data = new JSONObject();
        try {
            data.put("token", loginInfo.getAccessCode());
            data.put("operator_type", loginInfo.getOperatorType());
            data.put("mobile", loginInfo.getMobile());
            data.put("key", appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The site login report has no callback, so its outcome does not affect what the listener
        // receives.
        SiteLoginRequest siteWebApi = new SiteLoginRequest(appContext, data, null);
        RequestQueue.getInstance(appContext).add(siteWebApi);

        // When a UI config is set, the result is held in loginInfo until the auth page broadcasts
        // code 50104. Without one, it is cleared and delivered at once, so a
        // call made right after the result keeps its own.
        if (SdkHolder.getInstance().getAuthUIConfig() != null) {
            // NEW_TASK is required because the activity is started from the application context;
            // the auth page gets only mobile and operator type, not the access code.
            Intent intent = new Intent(appContext, LoginAuthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", loginInfo.getMobile());
            intent.putExtra("operatorType", loginInfo.getOperatorType());
            appContext.startActivity(intent);
        } else {
            // The local copy is taken before clearing the field, so the listener still gets the
            // result while a new request started from inside the listener begins with no cached
            // loginInfo.
            LoginInfo result = loginInfo;
            loginInfo = null;
            loginResultListener.onComplete(result);
        }
    }

    /**
     * 获取应用key
     * 
     * @return 应用key
     */
    public String getAppKey() {
        return appKey;
    }

    private ConfigStore getConfigManager() {
        return ConfigStore.getInstance(appContext);
    }

    /**
     * Config is fetched from the server only when the store reports it needs updating; otherwise
     * initialisation completes at once from the stored config.
     */
    private void verifyAppKey() {
        if (getConfigManager().needsUpdate()) {
            // With an empty key this returns without calling the init listener or
            // notifyConfigReady, so waiting requests rely on their bounded waits.
            if (TextUtils.isEmpty(getAppKey())) {
                LogUtils.warn("key未设置，一键登录将不可用！！！");
                return;
            }
            JSONObject configInfo = new JSONObject();
            try {
                configInfo.put("key", getAppKey());
            } catch (JSONException ignored) {}

            // Both branches end in notifyConfigReady, so requests waiting on configLock resume
            // whether the config request succeeds or fails.
            RequestQueue.getInstance(appContext).add(new ConfigRequest(appContext, configInfo, new RequestCallback() {
                @Override
                public void onSuccess(String data) {
                    onInitComplete();
                }

                @Override
                public void onError(WebException e) {
                    // On failure the init listener gets false with the server message, and the
                    // stored config may still be missing, which getAccessCode reports as
                    // GENERAL_ERROR.
                    if (initResultListener != null) {
                        initResultListener.onComplete(false, e.getMsg());
                    }
                    notifyConfigReady();
                }
            }));
        } else {
            // Stored config that is still current counts as a successful init.
            onInitComplete();
        }
    }

    /**
     * 初始化完成
     */
    private void onInitComplete() {
        // For CM config type "2" a client-valid value must exist; it is requested once when the
        // stored value is empty, with no callback, and init completes without waiting for it.
        if ("2".equals(getCmConfigType())) {
            if (TextUtils.isEmpty(getConfigManager().getClientValid())) {
                RequestQueue.getInstance(appContext).add(new ClientValidRequest(appContext, null, null));
            }
        }
        // The init listener is told about success before waiting requests are released.
        if (initResultListener != null) {
            initResultListener.onComplete(true, ErrorCode.SUCCESS.getMsg());
        }
        notifyConfigReady();
    }

    private void notifyConfigReady() {
        // The flag is set before notifying, so that a getAccessCode call starting now does not wait
        // for a config update whose notify has already happened.
        configReady = true;
        synchronized (configLock) { // 配置信息已完成
            try {
                configLock.notifyAll();
            } catch (Exception e) {
                if (tokenCallback != null) {
                    tokenCallback.onError(ErrorCode.GENERAL_ERROR);
                }
            }
        }
    }

    /**
     * Reads the CM channel type from stored config on every call, so a config update changes
     * routing for the next request.
     */
    private String getCmConfigType() {
        OperatorSwitch operatorSwitch = ResponseParser
                .parseOperatorSwitch(getConfigManager().getSconfigInfo());
        // Falls back to "2" when the stored config cannot be parsed into a switch object.
        String cmType = "2";
        if (operatorSwitch != null) {
            cmType = operatorSwitch.getCmType();
        }
        return cmType;
    }

    /**
     * Runs the same pipeline as getAccessCode with no UI config and no fixed operator, so routing
     * follows the stored config.
     */
    public void preLogin(LoginResultListener listener, int timeout) {
        getAccessCode(listener, timeout, null, null, true);
    }

    /**
     * 清除token和运营商信息，失效一键登录取号返回的token。
     * 
     * @return true表示成功删除，false表示当前没有token信息。
     */
    public boolean deleteScrip() {
        // Only clears the cached result; a request already running can fill it again when its
        // result arrives.
        if (loginInfo == null)
            return false;
        loginInfo = null;
        return true;
    }

    /**
     * 一键登录（联网根据流量自动对应移动、联通、电信） <b>注意：</b>
     * 1、timeout设置过小(1.5秒以下)，会导致预取号的成功率变低
     * 2、timeout设置过大(20秒以上)，意义不大
     *
     * @param timeout 超时时间（毫秒）
     * @param listener 回调（取号结果）
     */
    public void getAccessCode(LoginResultListener listener, int timeout) {
        // The overloads below all end in the five-argument version with isPreLogin false.
        this.getAccessCode(listener, timeout, null, null);
    }

    /**
     * 一键登录（指定运营商，只支持移动、联通、电信） <b>注意：</b>
     * 1、timeout设置过小(1.5秒以下)，会导致预取号的成功率变低
     * 2、timeout设置过大(20秒以上)，意义不大
     * 
     * @param timeout 超时时间（毫秒）
     * @param listener 回调（取号结果）
     * @param type 运营商类型
     */
    public void getAccessCode(LoginResultListener listener, int timeout, OperatorType type) {
        this.getAccessCode(listener, timeout, null, type);
    }
    
    /**
     * 一键登录（根据流量自动对应移动、联通、电信） <b>注意：</b>
     * 1、timeout设置过小(1.5秒以下)，会导致预取号的成功率变低
     * 2、timeout设置过大(20秒以上)，意义不大
     * 
     * @param timeout 超时时间（毫秒）
     * @param listener 回调（取号结果）
     * @param uiConfig 授权页UI配置，非必填
     */
    public void getAccessCode(LoginResultListener listener, int timeout, AuthUIConfig uiConfig) {
        this.getAccessCode(listener, timeout, uiConfig, null);
    }
    
    /**
     * 一键登录（指定运营商，只支持移动、联通、电信） <b>注意：</b>
     * 1、timeout设置过小(1.5秒以下)，会导致预取号的成功率变低
     * 2、timeout设置过大(20秒以上)，意义不大
     * 
     * @param timeout 超时时间（毫秒）
     * @param listener 回调（取号结果）
     * @param uiConfig 授权页UI配置，非必填
     * @param type 运营商类型
     */
    public void getAccessCode(LoginResultListener listener, final int timeout, final AuthUIConfig uiConfig,final OperatorType type) {
        this.getAccessCode(listener, timeout, uiConfig, type, false);
    }
    

    /**
     * 一键登录的实现
     * 
     * @param timeout 超时时间（毫秒）
     * @param listener 回调（取号结果）
     * @param uiConfig 授权页UI配置，非必填
     * @param type 支持运营商取号，包含：移动、电信、联通，非必填
     * @param isPreLogin 是否预登录
     */
    public void getAccessCode(LoginResultListener listener, final int timeout, final AuthUIConfig uiConfig,final OperatorType type,
            boolean isPreLogin) {
        // Taken on the caller's thread and passed down only for timing logs.
        final long startTime = System.currentTimeMillis();
        // A null listener ends the call with a log line and no callback at all.
        if (listener == null) {
            LogUtils.info("LoginResultListener 不能为空！");
            return;
        }
        // 用户是否调用预登录
        this.preLoginMode = isPreLogin;
        // 赋值用户登录监听
        this.loginResultListener = listener;
        // The key check runs on the caller's thread, so APP_KEY_EMPTY reaches the listener before
        // getAccessCode returns.
        if (TextUtils.isEmpty(getAppKey())) { // 没有appKey直接返回失败
            handleError(ErrorCode.APP_KEY_EMPTY);
            return;
        }
        // The rest runs on a new thread because it blocks on configLock and starts network
        // requests.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Both flags are reset at the start of every request, and each request's waiter
                // raises TIMEOUT only while its request is the latest, so a timeout or success from
                // an earlier call does not affect this one.
                preLoginTimeout = false;// 默认超时为false
                tokenReceived = false;
                pathCount.set(0);
                // The pre-increment gives 1 for the first request, 2 for the next and so on; the
                // waiter below captures this number.
                final int request = ++requestCount;
                // These early failures go through tokenCallback.onError; pathCount is 0, so each
                // one reaches handleError before the waiter is started.
                if (!NetworkUtils.isConnected(appContext)) {
                    tokenCallback.onError(ErrorCode.NETWORK_UNAVAILABLE);
                    return;
                }
                if (!DeviceHelper.getInstance(appContext).isSimReady()) {
                    tokenCallback.onError(ErrorCode.SIM_NOT_READY);
                    return;

                }
                Boolean proxy = DeviceHelper.getInstance(appContext).getProxyState();
                // Only an explicit false from getProxyState ends the request; null lets it
                // continue.
                if (proxy != null && !proxy) {
                    tokenCallback.onError(ErrorCode.PROXY_NOT_ALLOWED);
                    return;
                }
                // Both limits only log a warning; the timeout is used as given.
                if (timeout < 1500) {
                    LogUtils.warn("超时时间设置小于1500ms，将导致预取号失败率变大，请谨慎设置！");
                }
                if (timeout > 20000) {
                    LogUtils.warn("超时时间设置大于20000ms，意义不是很大，请谨慎设置！");
                }


                // The caller's timeout is counted from when this waiter starts, not from the
                // getAccessCode call.
                final int waitMs = timeout;// 超时时间是用户传递过来的
                // A separate thread holds tokenLock while waiting, so the worker thread can go on
                // to config and prefetching.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (tokenLock) {
                            try {
                                LogUtils.debug("预取号超时等待 " + waitMs + " ms");
                                // This waits for the caller's timeout unless a success or a
                                // non-timeout error calls notifyAll first, or came before the wait
                                // began. If tokenReceived is still false afterwards and no later
                                // request has begun, TIMEOUT is raised and handleError sets
                                // preLoginTimeout, so any later results are ignored.
                                if (!tokenReceived) {
                                    tokenLock.wait(waitMs); // 预登录或登录，等待超时时间
                                }
                                // TIMEOUT is reported only if nothing arrived and no newer request
                                // has started; a newer request runs its own waiter.
                                if (!tokenReceived && request == requestCount) {
                                    tokenCallback.onError(ErrorCode.TIMEOUT); //获取取号信息超时
                                }
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }).start();
                // 配置不存在，或者配置需要更新但更新未完成，等待配置信息
                if (!getConfigManager().isConfigInit() 
                        || (getConfigManager().needsUpdate() && !configReady)) {
                    LogUtils.debug("等待获取配置信息");
                    LogUtils.debug(
                            "当前线程是否为主线程？" + (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()));
                    // Woken by notifyConfigReady; if that already ran, the configReady check above
                    // skipped this wait.
                    synchronized (configLock) {
                        try {
                            // The wait is bounded, so a config request that never calls back
                            // stalls the request here by at most 3 s.
                            configLock.wait(3000L);
                        } catch (InterruptedException e) {
                            // An interrupt reports an error, but the code still falls through to
                            // the config check below, which can report again.
                            tokenCallback.onError(ErrorCode.GENERAL_ERROR);
                        }
                    }
                    // 配置仍未就绪且配置请求仍在进行时，再等待结果
                    if (!getConfigManager().isConfigInit()
                            && RequestQueue.getInstance(appContext).isRunning("uaid/v2/auth/precheck/config")) {
                        // The extra wait of at most 1 s happens only while the config request is
                        // still queued under that path name.
                        LogUtils.debug("正在获取配置信息，等待结果");
                        synchronized (configLock) {
                            try {
                                configLock.wait(1000L);
                            } catch (InterruptedException e) {
                                tokenCallback.onError(ErrorCode.GENERAL_ERROR);
                            }
                        }
                    }
                }
                // If the config is still missing, an error is reported and the request ends there.
                if (!getConfigManager().isConfigInit()) {
                    // pathCount is still 0 here, so this error goes directly to handleError.
                    tokenCallback.onError(ErrorCode.GENERAL_ERROR);
                    return;
                }
                // Stored before any path starts, since dispatchLoginResult reads it back through
                // SdkHolder when the result arrives.
                SdkHolder.getInstance().setUiConfig(uiConfig);
                // A fixed operator type runs exactly one path and leaves pathCount at 0.
                if (type != null) {
                    switch (type) {
                        case CM:
                            prefetchCm(startTime);
                            break;
                        case CT:
                            prefetchCt(startTime);
                            break;
                        case CU:
                            prefetchCu(startTime, false);
                            break;
                        default:
                            tokenCallback.onError(ErrorCode.GENERAL_ERROR.setMsg("operatorType参数错误"));
                            break;
                    }
                }else {
                    // 系统未指定取号类型，判断客户端配置
                    if (getConfigSettings().getOnType().equals("2")) {
                        // 仅使用当前流量运营商通道
                        OperatorType operatorType = OperatorUtils.getOperatorType(appContext);
                        // Operator type "2" in the client config uses only the channel of the
                        // current data SIM; an unknown operator falls back to all channels.
                        if (OperatorType.CM.equals(operatorType)) {
                            prefetchCm(startTime);
                        } else if (OperatorType.CT.equals(operatorType)) {
                            prefetchCt(startTime);
                        } else if (OperatorType.CU.equals(operatorType)) {
                            prefetchCu(startTime, false);
                        } else {
                            // 如果获取不到运营商信息，使用所有通道
                            prefetchAllOperators(startTime);
                        }
                    } else {
                        // 使用所有运营商通道
                        prefetchAllOperators(startTime);
                    }
                }                
            }
        }).start();
    }

    /**
     * Starts every channel not already covered by the unified request and sets pathCount so only
     * the last failing path is reported.
     */
    private void prefetchAllOperators(long startTime) {
        // Config type "3" for CM and "2" for CT route those carriers through the unified request.
        // They are skipped here because prefetchCu below already covers them. The paths are
        // counted before any starts, as one may answer at once.
        pathCount.set(1 + ("3".equals(getCmConfigType()) ? 0 : 1) + ("2".equals(getCtConfigType()) ? 0 : 1));
        // Example: CM type "3" and CT type "1" give 1 + 0 + 1 = 2 paths, so the CT path and the
        // unified request start and CM is skipped.
        if (!"3".equals(getCmConfigType())) {
            prefetchCm(startTime);
        }
        if (!"2".equals(getCtConfigType())) {
            prefetchCt(startTime);
        }
        prefetchCu(startTime, false);
    }

    /**
     * Routes CM by its config type; each branch ends in requestAccessCode on success or
     * tokenCallback.onError on failure.
     */
    private void prefetchCm(final long startTime) {
        switch (getCmConfigType()) {
            case "1": // SDK
                // The helper is given its own 5000 ms limit, separate from the caller's timeout.
                CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(appContext);
                LogUtils.debug("开始执行CMCC SDK预取号");
                cmAuthHelper.prefetch(new TokenCallback() {
                    @Override
                    public void onResult(final TokenResult tokenResult) {
                        // CM results get a fixed lifetime of 120 seconds, which the 30 second
                        // reuse rule in onError works from.
                        requestAccessCode(tokenResult.getToken(), tokenResult.getMobile(),
                                OperatorType.CM, null,
                                120, tokenResult.getAppId(), startTime);
                    }

                    @Override
                    public void onError(WebException exception) {
                        tokenCallback.onError(exception);
                    }
                }, 5000);
                break;
            // addParallel with true lets this request run alongside the other channels of an
            // all-channel request.
            case "2": // API
                RequestQueue.getInstance(appContext)
                        .addParallel(new CmPrefetchRequest(appContext, null, new RequestCallback() {
                            @Override
                            public void onSuccess(String data) {
                                try {
                                    JSONObject result = new JSONObject(data);
                                    // Missing fields become empty strings rather than errors, so
                                    // an empty token can still reach requestAccessCode.
                                    String token = result.optString("token", "");
                                    String mobile = result.optString("mobile", "");
                                    String appId = result.optString("operatorAppId", "");

                                    requestAccessCode(token, mobile, OperatorType.CM, null, 120, appId, startTime);
                                } catch (JSONException e) {
                                    tokenCallback.onError(ErrorCode.GENERAL_ERROR.setMsg("移动结果解析异常！"));
                                }
                            }

                            @Override
                            public void onError(WebException e) {
                                tokenCallback.onError(e);
                            }
                        }), true);
                break;
            case "3": // 三网合一
                prefetchCu(startTime, false);
                break;
            // Any other CM type starts no request and reports nothing.
            default:
                break;
        }
    }
    
    /**
     * Routes CT by its config type; types "1" and "3" first check that the required class is on
     * the classpath.
     */
    private void prefetchCt(final long startTime) {
        switch (getCtConfigType()) {
            case "1":
                try {
                    // The class lookup only checks that the library is present;
                    // ClassNotFoundException is reported as GENERAL_ERROR with a message instead
                    // of failing at first use.
                    Class.forName("cn.com.chinatelecom.account.sdk.CtAuth");
                    CtAuthHelper.getInstance(appContext, appKey).prefetch(new TokenCallback() {
                        @Override
                        public void onResult(TokenResult tokenResult) {
                            // Unlike CM, the lifetime and auth code come from the helper's result.
                            requestAccessCode(tokenResult.getToken(), tokenResult.getMobile(), OperatorType.CT,
                                    tokenResult.getAuthCode(), tokenResult.getExpiredTime(), tokenResult.getAppId(), startTime);
                        }

                        @Override
                        public void onError(WebException exception) {
                            tokenCallback.onError(exception);
                        }
                    }, 5000);
                } catch (ClassNotFoundException e) {
                    tokenCallback.onError(ErrorCode.GENERAL_ERROR.setMsg("未导入电信行业版SDK，请联系技术获取电信SDK！"));
                }
                break;
            case "2": // 三网合一
                prefetchCu(startTime, false);
                break;
            case "3":
                try {
                    // Same classpath check as type "1", for the class the API request path needs.
                    Class.forName("cn.com.chinatelecom.account.api.Helper");
                    RequestQueue.getInstance(appContext)
                            .addParallel(new CtPrefetchRequest(appContext, null, new RequestCallback() {
                                @Override
                                public void onSuccess(String data) {
                                    try {
                                        JSONObject result = new JSONObject(data);
                                        String ctToken = result.optString("token", "");
                                        String mobile = result.optString("mobile", "");
                                        String authCode = result.optString("authCode", "");
                                        // optInt returns 0 when the field is absent, so such a
                                        // token is never reused by the 30 second rule in onError.
                                        int expiredTime = result.optInt("expiredTime");
                                        String appId = result.optString("operatorAppId", "");

                                        requestAccessCode(ctToken, mobile, OperatorType.CT,
                                                authCode, expiredTime, appId, startTime);
                                    } catch (JSONException e) {
                                        tokenCallback.onError(ErrorCode.GENERAL_ERROR.setMsg("电信结果解析异常！"));
                                    }
                                }

                                @Override
                                public void onError(WebException e) {
                                    tokenCallback.onError(e);
                                }
                            }), true);
                } catch (ClassNotFoundException e) {
                    tokenCallback.onError(ErrorCode.GENERAL_ERROR.setMsg("未导入电信SDK，请联系技术获取电信SDK！"));
                }
                break;
            // Type "4" goes straight to the token request without a classpath check and sends no
            // auth code.
            case "4":
                RequestQueue.getInstance(appContext)
                        .addParallel(new CtTokenRequest(appContext, null, new RequestCallback() {
                            @Override
                            public void onSuccess(String data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String ctToken = jsonObject.optString("token", "");
                                    String mobile = jsonObject.optString("mobile", "");
                                    String appId = jsonObject.optString("operatorAppId", "");
                                    int expiredTime = jsonObject.optInt("expiredTime");
                                    requestAccessCode(ctToken, mobile, OperatorType.CT, null,
                                            expiredTime, appId, startTime);
                                } catch (JSONException e) {
                                    tokenCallback.onError(ErrorCode.GENERAL_ERROR.setMsg("电信结果解析异常！"));
                                }
                            }

                            @Override
                            public void onError(WebException e) {
                                tokenCallback.onError(e);
                            }
                        }), true);
                break;
            default:
                break;
        }

    }
    
    /**
     * Falls back to "3" when the stored config cannot be parsed, unlike the CM default of "2".
     */
    private String getCtConfigType() {
        OperatorSwitch operatorSwitch = ResponseParser
                .parseOperatorSwitch(getConfigManager().getSconfigInfo());
        String ctType = "3";
        if (operatorSwitch != null) {
            ctType = operatorSwitch.getCtType();
        }
        return ctType;
    }
    
    /**
     * useAutoLogin is true only when handleError restarts this request after CU_UPGRADE_REQUIRED.
     */
    private void prefetchCu(final long startTime, final boolean useAutoLogin) {
        RequestQueue.getInstance(appContext)
                .addParallel(new UnifiedPrefetchRequest(appContext, null, useAutoLogin, new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.info("耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
                        try {
                            JSONObject result = new JSONObject(data);

                            String token = result.optString("token", "");
                            String cuMobile = result.optString("mobile", "");
                            String operatorTypeStr = result.optString("operatorTypeStr", "");
                            String appId = result.optString("operatorAppId", "");
                            OperatorType operatorType = null;
                            // The operator string is matched without regard to case; any other
                            // value leaves operatorType null and is rejected below.
                            switch (operatorTypeStr.toUpperCase()) {
                                case "CM":
                                    operatorType = OperatorType.CM;
                                    break;
                                case "CU":
                                    operatorType = OperatorType.CU;
                                    break;
                                case "CT":
                                    operatorType = OperatorType.CT;
                                    break;
                                default:
                                    break;
                            }
                            if (operatorType == null) {
                                throw ErrorCode.GENERAL_ERROR.setMsg("预取号失败，无法确定当前运营商");
                            }
                            // A unified result for CM or CT is used only when that carrier is set
                            // to go through the unified request; otherwise it is dropped and that
                            // carrier's own path answers. The config type is appended to the token
                            // in those cases.
                            if (operatorType == OperatorType.CM) {
                                if ("3".equals(getCmConfigType())) { // 三网合一时联通返回的信息进行缓存移动取号
                                    requestAccessCode(token + "3", cuMobile, operatorType, null,
                                            120, appId, startTime);
                                }
                            } else if (operatorType == OperatorType.CT) {
                                if (getCtConfigType().equals("2")) {
                                    // 三网合一时联通返回的信息进行缓存电信取号
                                    requestAccessCode(token + "2", cuMobile, operatorType, null,
                                            3600, appId, startTime);
                                }
                            } else {
                                // CU results get a lifetime of 1800 seconds, CM 120 and CT 3600 on
                                // this path.
                                requestAccessCode(token, cuMobile, operatorType, null,
                                        1800, appId, startTime);
                            }
                        } catch (JSONException e) {
                            tokenCallback.onError(ErrorCode.GENERAL_ERROR.setMsg("一键登录结果解析异常！"));
                        }

                    }

                    @Override
                    public void onError(WebException e) {
                        if (pathCount.get() > 0) { // 全通道取号时联通通道的失败同样计数
                            tokenCallback.onError(e);
                        }
                    }

                }), true);
    }

    /**
     * CU results, or any result while the uaid switch is "1", are saved at once with no access
     * code; the others get an access-code step on the scheduler first.
     */
    private void requestAccessCode(final String token, final String mobileNumber, final OperatorType operatorType,
            final String authCode, final int expiredTime, final String appId, final long startTime) {
        // 联通或uaid开关为"1"时直接保存结果
        if (operatorType == OperatorType.CU || "1".equals(getConfigManager().getUaidSwitch())) {
            // accessCode is null here, so the trace id is built from the mobile number alone.
            saveAccessResult(operatorType.getType(), token, null, mobileNumber, authCode, expiredTime,
                    appId);
            return;
        }
        // The access-code step runs on the single scheduler thread, so it queues behind the
        // constructor's config task and other access-code steps.
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                // 带运营商信息的结果
                final OperatorInfo operatorInfo = OperatorInfoFactory.create(appContext, appKey, operatorType);
                OperatorResultCallback callback = new OperatorResultCallback() {
                    @Override
                    public void onResult(OperatorType operatorType, int result, String message,
                            String accessCode) {
                        LogUtils.debug("运营商：" + operatorType + "，耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
                        // Success and failure both save a result; failure only passes a null
                        // access code and marks the carrier as failed with its message.
                        switch (operatorType) {
                            case CM:
                                if (result == 0) {
                                    saveAccessResult(1, token, accessCode, mobileNumber,
                                            authCode, expiredTime, appId);
                                } else {
                                    operatorInfo.setCmState(1); // 标记失败
                                    operatorInfo.setCmMsg(message); // 记录原因
                                    saveAccessResult(1, token, null, mobileNumber,
                                            authCode, expiredTime, appId);
                                }
                                break;
                            case CU:
                                if (result == 0) {
                                    saveAccessResult(2, token, accessCode, mobileNumber,
                                            authCode, expiredTime, appId);
                                } else {
                                    operatorInfo.setCuState(1);
                                    operatorInfo.setCuMsg(message);
                                    saveAccessResult(2, token, null, mobileNumber,
                                            authCode, expiredTime, appId);
                                }
                                break;
                            case CT:
                                if (result == 0) {
                                    saveAccessResult(3, token, accessCode, mobileNumber,
                                            authCode, expiredTime, appId);
                                } else {
                                    operatorInfo.setCtState(1); // 标记失败
                                    operatorInfo.setCtMsg(message); // 记录原因
                                    saveAccessResult(3, token, null, mobileNumber,
                                            authCode, expiredTime, appId);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
                // Each configured carrier's request reports through the same callback, so one call
                // here can lead to more than one saveAccessResult.
                LogUtils.debug("operatorInfo==" + operatorInfo);
                // Each carrier whose config is present is queried. The requested carrier without a
                // config goes through the callback's failure branch; the others are marked failed.
                if (operatorInfo.getCmConfig() != null) {
                    new CmAccessCode().request(appContext, operatorInfo.getCmConfig(), callback);
                } else if (operatorType == OperatorType.CM) {
                    callback.onResult(operatorType, 1, "暂不支持中国移动", null);
                } else {
                    operatorInfo.setCmState(1);
                    operatorInfo.setCmMsg("暂不支持中国移动");
                }
                if (operatorInfo.getCuConfig() != null) {
                    new CuAccessCode().request(appContext, operatorInfo.getCuConfig(), callback);
                } else {
                    operatorInfo.setCuState(1);
                    operatorInfo.setCuMsg("暂不支持中国联通");
                }
                if (operatorInfo.getCtConfig() != null) {
                    new CtAccessCode().request(appContext, operatorInfo.getCtConfig(), callback);
                } else if (operatorType == OperatorType.CT) {
                    callback.onResult(operatorType, 1, "暂不支持中国电信", null);
                } else {
                    operatorInfo.setCtState(1);
                    operatorInfo.setCtMsg("暂不支持中国电信");
                }

            }
        });
    }

    /**
     * Builds a success TokenResult and passes it straight to tokenCallback.onResult on the calling
     * thread, which then runs the delivery logic.
     */
    private void saveAccessResult(int operatorType, String token, String accessCode, String mobileNumber, String authCode,
            int expiredTime, String appId) {
        TokenResult tokenResult = new TokenResult();
        tokenResult.setCode(ErrorCode.SUCCESS.getCode());
        tokenResult.setMsg(ErrorCode.SUCCESS.getMsg());
        tokenResult.setOperatorType(operatorType);
        tokenResult.setState(1);
        tokenResult.setToken(token);
        // The trace id is derived from the access code and mobile number, so it changes when
        // either one changes.
        tokenResult.setTraceId(RequestBuilder.buildUniqueId(accessCode, mobileNumber));
        tokenResult.setMobile(mobileNumber);
        tokenResult.setAuthCode(authCode);
        tokenResult.setExpiredTime(expiredTime);
        // This timestamp is what onError later uses to work out how much lifetime a cached result
        // has left.
        tokenResult.setTimestamp(System.currentTimeMillis());
        tokenResult.setAppId(appId);
        tokenCallback.onResult(tokenResult);
    }

    /**
     * Listens for results from the auth page on a local broadcast; each code maps to one outcome
     * for the current listener.
     */
    private void registerLoginReceiver(Context context) {
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) { // 动态广播
                if (intent != null) {
                    // A missing code reads as -1, which matches no case, so the broadcast is
                    // ignored.
                    int code = intent.getIntExtra("code", -1);
                    switch (code) {
                        case 50102: // 登录过程中用户取消登录操作
                            handleError(ErrorCode.USER_CANCEL);
                            break;
                        case 50103: // 用户选择其他登录方式
                            // Switching to another login method is reported with the USER_CANCEL
                            // code and only its message changed.
                            handleError(ErrorCode.USER_CANCEL.setMsg("用户切换其他登录方式"));
                            break;
                        case 50104: // 用户确认登录
                            // On confirmation the full loginInfo, including the access code, is
                            // cleared and then delivered once, so a second confirm reports an
                            // error and a call made from the listener keeps its own result.
                            if (loginResultListener != null) {
                                if (loginInfo != null) {
                                    LoginInfo result = loginInfo;
                                    loginInfo = null;
                                    loginResultListener.onComplete(result);
                                } else {
                                    handleError(ErrorCode.GENERAL_ERROR.setMsg("预取号获取信息失败！"));
                                }
                            } else {
                                LogUtils.warn("监听未设置");
                            }
                            break;
                        // A SIM that vanished by the time the user taps login is reported like the
                        // pre-check failure in getAccessCode.
                        case 50106: // 点击登录时无SIM卡
                            handleError(ErrorCode.SIM_NOT_READY);
                            break;
                        case 50107:
                            handleError(ErrorCode.HIDE_INFO.setMsg("尝试隐藏关键信息"));
                            break;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cc.bitlib.quicklogin.MAIN_ACTION");
        // Registered with the local broadcaster, so only broadcasts sent through it in this
        // process reach the receiver.
        LocalBroadcaster.getInstance(context).registerReceiver(resultReceiver, intentFilter);
    }

    /**
     * Single exit for errors: it either restarts the unified request, or delivers an error to the
     * listener and clears the cached result.
     */
    private void handleError(WebException exception) {
        // 为服务端反馈的需要立即升级联通取号时，进行联通取号操作
        if (ErrorCode.CU_UPGRADE_REQUIRED.getCode() == exception.getCode()
                && OperatorType.CU.equals(OperatorUtils.getOperatorType(appContext))) {
            // The upgrade case restarts the unified request with useAutoLogin and does not notify
            // the listener; the request's waiter keeps running.
            prefetchCu(System.currentTimeMillis(), true);
            return;
        } else if (loginResultListener != null && !preLoginTimeout) {
            if (ErrorCode.TIMEOUT.getCode() == exception.getCode()) {
                // No notify is needed for a timeout because it comes from the waiter itself; the
                // flag makes later successes and errors for this request be dropped.
                preLoginTimeout = true; //获取取号信息超时，标记超时
            } else {
                // Any other error wakes the waiter so it does not also report TIMEOUT for the same
                // request.
                tokenReceived = true;
                synchronized (tokenLock) { // 已获取到预登录或者登录的结果，删除超时监听
                    try {
                        LogUtils.debug("失败，超时取消！");
                        tokenLock.notifyAll();
                    } catch (Exception ignore) {
                    }
                }
            }
            LoginInfo errorInfo = new LoginInfo();
            errorInfo.setResultCode(exception.getCode());
            errorInfo.setMsg(exception.getMsg());
            // Clearing here means a cached pre-login result is not reused after any delivered
            // error.
            loginInfo = null;
            loginResultListener.onComplete(errorInfo);
            // After this the network manager is released and the receiver removed, but instance
            // still points to this object, so init returns it again.
            if (exception.getCode() == ErrorCode.DEACTIVATED.getCode()) { // 失活
                destroy();
            }
        } else {
            LogUtils.warn("监听未设置或超时忽略回调");
        }
    }

    /**
     * Sends on a different action from the one the receiver listens on, so this class does not
     * handle its own broadcast.
     */
    public void finishAuthActivity() {
        Intent intent = new Intent();
        intent.setAction("cc.bitlib.quicklogin.LOGIN_ACTION");
        intent.putExtra("code", 50101);
        LocalBroadcaster.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * 销毁释放资源
     */
    public void destroy() {
        // Does not clear instance or cached state, and the receiver is not registered again by a
        // later init.
        NetworkManager.getInstance(appContext).release();
        LocalBroadcaster.getInstance(appContext).unregisterReceiver(resultReceiver);
    }

    /**
     * 开启sdk的debug模式
     *
     */
    public static void setSdkDebug() {
        // Static switch with the same effect as setDebug, usable before init.
        LogUtils.setDebug(true);
    }
    /**
     * 获取当前运营商
     * @param context Context
     * @return 返回运营商类型 <br>
     * {@link OperatorType#CM}：中国移动 <br>
     * {@link OperatorType#CT}：中国电信 <br>
     * {@link OperatorType#CU}：中国联通
     */
    public static OperatorType getOperatorType(Context context) {
        // Uses the application context, so any context may be passed in.
        return OperatorUtils.getOperatorType(context.getApplicationContext());
    }
    /**
     * 开启调试输出
     *
     */
    public void setDebug() {
        // Turns on the same global debug flag as setSdkDebug, so it affects all logging, not just
        // this instance.
        LogUtils.setDebug(true);
    }

    /**
     * Returns the same store as getConfigManager; it is used to read the client's operator type
     * setting.
     */
    private ConfigStore getConfigSettings() {
        return ConfigStore.getInstance(appContext);
    }

}
