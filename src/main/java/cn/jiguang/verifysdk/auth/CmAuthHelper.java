/*
 * Lazily builds one process-wide helper over up to three pluggable phone-number providers.
 * getInstance tries each provider's create in turn, records each created provider's auth type in a
 * shared ordered list and map, takes the first as primaryProvider, and only then asks the
 * registered Factory for the concrete subclass, so setFactory must run before the first
 * getInstance. preGetPhoneInfo serves a still-valid cached result keyed by the SIM operator;
 * otherwise it checks the session, resolves a ChannelInfo from config and hands its appId, appKey
 * and timeout to the matching provider. The callback caches results that come back with code 7000.
 * On any other code it drops that channel from the config cache and, when autoChannel is 1,
 * retries with the next channel before finishing the AuthContext.
 */
package cn.jiguang.verifysdk.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.provider.AuthCallback;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.auth.cmcc.Cm2AuthImpl;
import cn.jiguang.verifysdk.auth.cmcc.CmAuthImpl;
import cn.jiguang.verifysdk.auth.provider.impl.cm3.Cm3AuthImpl;
import cn.jiguang.verifysdk.core.AuthConfig.ChannelInfo;
import cn.jiguang.verifysdk.core.AuthContext;
import cn.jiguang.verifysdk.core.PhoneResult;
import cn.jiguang.verifysdk.impl.VerifySessionManager;
import cn.jiguang.verifysdk.test.TestReporter;
import cn.jiguang.verifysdk.util.Logger;
import cn.jiguang.verifysdk.util.SimUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CmAuthHelper implements AuthUi {

    /**
     * Auth types in the order their providers were created; at most three are added per
     * initialization, and the first selects primaryProvider.
     */
    private static ArrayList<String> channels = new ArrayList<>(3);
    /**
     * Provider per auth type; preGetPhoneInfo looks up the configured channel name here and
     * finishes with 7001 when it is absent.
     */
    protected static Map<String, AuthProvider> providers = new HashMap<>(3);
    /**
     * Provider of the first channel; setDebug, clearCache and getNetworkInfo act only through it,
     * so before initialization they skip the provider step or return null.
     */
    protected static AuthProvider primaryProvider;
    private static volatile CmAuthHelper instance;
    /**
     * getInstance sets this only from a non-null context, and the provider creates receive it
     * rather than the raw context; preGetPhoneInfo reads it for the operator key and the session
     * check.
     */
    public static Context appContext;
    /**
     * Entries are keyed by SimUtils.getOperatorKey, and whether one is still usable is decided by
     * the lifetime CmCacheTtl supplies.
     */
    public ResultCache<PhoneResult> cache = new CmCacheTtl();//预取号的缓存
    private static Factory factory;
    /**
     * Set from the phoneNumber of a cache hit or of a 7000 result in preGetPhoneInfo; other codes
     * leave the previous value.
     */
    public String lastPhone;

    /**
     * getInstance calls factory.create once a provider exists; if no factory is set, that call
     * throws, the catch below logs it, and instance stays null.
     */
    public static void setFactory(Factory factory) {
        CmAuthHelper.factory = factory;
    }

    public static boolean isInitialized() {
        return null != instance;
    }

    /**
     * A missing helper yields true rather than false; otherwise the subclass decides.
     */
    public static boolean checkLoginActivity(Context context) {
        CmAuthHelper helper = getInstance(context);
        if (null == helper) return true;
        return helper.hasLoginActivity(context);
    }

    public abstract boolean hasLoginActivity(Context context);

    public abstract boolean isAvailable();

    /**
     * Returns null when none of the three provider kinds is supported; otherwise the shared
     * instance, which is still null if no provider was created or initialization threw. Building
     * happens under the class lock behind a second null check, and instance is assigned last, so a
     * failed attempt is simply tried again on the next call.
     */
    public static CmAuthHelper getInstance(Context context) {
        boolean isSupport = AuthUiFactory.isSupported(AuthProvider.MOBILE_ALT)
                || AuthUiFactory.isSupported(AuthProvider.MOBILE2)
                || AuthUiFactory.isSupported(AuthProvider.MOBILE3);
        if (isSupport) {
            if (instance == null) {
                synchronized (CmAuthHelper.class) {
                    try {
                        if (instance == null) {
                            // A null context keeps whatever appContext already holds.
                            if (null != context)
                                appContext = context.getApplicationContext();
                            try {
                                AuthProvider auth = CmAuthImpl.create(appContext);
                                if (null != auth) {
                                    String channel = auth.getAuthType();
                                    channels.add(channel);
                                    providers.put(channel, auth);
                                }
                            } catch (Throwable e) {
                                Logger.info("CmAuthHelper", e.getLocalizedMessage() + ": cm instance exception");
                            }

                            // While the static AuthProvider.enabled flag is true, only the first
                            // provider can be registered; the second and third creates are
                            // skipped.
                            if (!AuthProvider.enabled) {
                                try {
                                    AuthProvider cm2Auth = Cm2AuthImpl.create(appContext);
                                    if (cm2Auth != null) {
                                        String cm2Channel = cm2Auth.getAuthType();
                                        channels.add(cm2Channel);
                                        providers.put(cm2Channel, cm2Auth);
                                    }
                                } catch (Throwable e) {
                                    Logger.info("CmAuthHelper", e.getLocalizedMessage() + ": cm2 instance exception");
                                }
                            }

                            if (!AuthProvider.enabled) {
                                try {
                                    AuthProvider cm3Auth = Cm3AuthImpl.create(appContext);
                                    if (cm3Auth != null) {
                                        String cm3Channel = cm3Auth.getAuthType();
                                        channels.add(cm3Channel);
                                        providers.put(cm3Channel, cm3Auth);
                                    }
                                } catch (Throwable e) {
                                    Logger.info("CmAuthHelper", e.getLocalizedMessage() + ": cm3 instance exception");
                                }
                            }

                            // Because channel order is creation order, primaryProvider is the
                            // earliest provider created; with an empty list no instance is built
                            // and null is returned.
                            if (channels.size() > 0) {
                                primaryProvider = providers.get(channels.get(0));
                                instance = factory.create(context);
                            } else {
                                Logger.debug("CmAuthHelper", "init Did not find cmcc sdk all");
                            }
                        }
                    } catch (NoClassDefFoundError e) {
                        Logger.info("CmAuthHelper", "init Did not find cmcc sdk");
                    } catch (Throwable e) {
                        Logger.debug("CmAuthHelper", "init cmcc sdk failed:", e);
                    }
                }
            }
        } else {
            Logger.debug("CmAuthHelper", "isSupportLoacl CM false ");
            return null;
        }
        return instance;
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    public List<String> getChannels() {
        return channels;
    }

    public void setDebug(boolean debug) {
        if (null != primaryProvider) {
            primaryProvider.callAction(AuthProvider.SET_DEBUG, debug);
        }
    }

    /**
     * Finishes with 7000 on a cache hit, 2016 on a failed session check, 2017 when no config
     * channel is found, 7001 when the channel has no provider or the callback throws, otherwise
     * with the provider's code. cb is null on the first call; retries pass the same callback back
     * in.
     */
    public void preGetPhoneInfo(ChannelInfo channel, final AuthContext authContext, AuthCallback cb) {
        Logger.info("CmAuthHelper", "CM start preGetPhoneInfo");
        // Computed once and captured by the callback, so a result is stored under the key seen
        // when this chain started, even when a retry computes its own key.
        final String key = SimUtils.getOperatorKey(appContext);
        PhoneResult result = cache.get(key);
        // A hit finishes at once with 7000 without a session check or any provider call; a retry
        // reaches this check again and can also end here.
        if (null != result && cache.isValid(result)) {
            TestReporter.report(3002, "预取号使用的是缓存", "CM", result.channel);
            lastPhone = result.phoneNumber;
            authContext.token = result.token;
            authContext.channel = "CM";
            authContext.result.channel = result.channel;
            authContext.result.results.add(result);
            authContext.finish(7000);
            return;
        }

        if (!VerifySessionManager.getInstance().check(appContext, false)) {
            authContext.finish(2016);
            return;
        }

        // An explicit channel (passed by a retry) wins; otherwise the first config fetch passes
        // true, while the callback's retries fetch with false.
        final ChannelInfo cmInfo = null != channel ? channel : authContext.channels.cache.fetch(null, true);
        if (null == cmInfo) {
            PhoneResult initResult = new PhoneResult("CM");
            initResult.channel = "CM";
            initResult.code = 2006;
            initResult.message = "fetch config failed";
            authContext.result.results.add(initResult);
            authContext.finish(2017);
            return;
        }

        // The callback is built once per chain, so every channel tried shares the same key and
        // AuthContext.
        if (cb == null) {
            cb = new AuthCallback() {
                @Override
                public void onResult(String channel, String resultData, int what, String operators, int errCode, String resultMsg, String token, String phone, String msgId, Bundle extendResult) {
                    try {
                        Logger.debug("CmAuthHelper", "cm prelogin get result: channel:" + channel + ", resultData:" + resultData + ", resultMsg:" + resultMsg);
                        final PhoneResult r = new PhoneResult("CM");
                        r.channel = channel;
                        r.setResult(errCode, resultMsg, phone);
                        // CM providers pass the masked number in this place (their "phone").
                        r.phoneNumber = phone;
                        // Example: channel A replies 6006, autoChannel is 1 and the config still
                        // offers channel B. The cache and primary provider are cleared, A is
                        // removed from the config cache, A's result is appended, and
                        // preGetPhoneInfo runs for B with this callback. If B then replies 7000,
                        // results holds both entries and B's is cached.
                        if (7000 != what) {
                            if (6006 == what) {
                                clearCache();
                            }
                            authContext.channels.cache.remove(channel);
                            // Fallback needs autoChannel 1 and a next channel different from the
                            // failing one; otherwise this failure becomes the final result below.
                            if (1 == authContext.channels.cache.autoChannel) {
                                final ChannelInfo newCmInfo = authContext.channels.cache.fetch(null, false);
                                if (null != newCmInfo && !channel.equals(newCmInfo.channel)) {
                                    if (authContext.cancelled) {
                                        Logger.warn("CmAuthHelper", "alreadyDone sendMsg1，cm preGetPhoneInfo channel=" + channel + " ,what=" + what + " ,resultMsg=" + resultMsg + " ,resultData=" + resultData);
                                        return;
                                    }
                                    authContext.result.results.add(r);
                                    authContext.result.channel = newCmInfo.channel;
                                    preGetPhoneInfo(newCmInfo, authContext, this);
                                    return;
                                } else {
                                    Logger.debug("CmAuthHelper", "cm preGetPhoneInfo cmInfo no!");
                                }

                            } else {
                                Logger.debug("CmAuthHelper", "cm preGetPhoneInfo autoChannel != 1");
                            }
                        }

                        // Reported before the cancel check, so 2005 is sent even when a cancelled
                        // context then drops the result without finishing.
                        authContext.report(2005);
                        if (authContext.cancelled) {
                            Logger.warn("CmAuthHelper", "cm prelogin get result: channel:" + channel + ", resultData:" + resultData + ", resultMsg:" + resultMsg);
                            return;
                        }
                        authContext.result.channel = channel;
                        authContext.result.results.add(r);
                        // Only 7000 updates lastPhone, the token, the cache and
                        // authContext.channel; any other code is recorded in results and passed
                        // straight to finish.
                        if (7000 == what) {
                            lastPhone = r.phoneNumber;
                            authContext.token = r.token;
                            cache.put(key, r);
                            authContext.channel = "CM";
                        }
                        authContext.finish(what);
                    } catch (Throwable e) {
                        Logger.debug("CmAuthHelper", "CM getPhoneInfo result error." + e.getMessage(), e);
                        authContext.finish(7001);
                    }

                }

            };
        }
        Logger.info("CmAuthHelper", "config info :" + cmInfo);
        TestReporter.report(3003, "预取号调用", "CM", cmInfo.channel);
        // The config's channel name must equal a registered provider's auth type.
        AuthProvider provider = providers.get(cmInfo.channel);
        if (null != provider){
            // authContext.timeout is narrowed to int before being handed over with the channel's
            // appId and appKey.
            provider.setAppInfo(cmInfo.appId, cmInfo.appKey, (int) authContext.timeout, null);
            provider.preGetPhoneInfo(cb);
        }else {
            Logger.error("CmAuthHelper", "cmcc preGetPhoneInfo no channel: " + cmInfo.channel);
            authContext.finish(7001);
        }
    }

    public abstract void setChannel(String channel);

    public abstract void setVerifyListener(VerifyListener listener);

    public abstract void preLogin(String force, String channel, AuthContext authContext);

    public abstract void login(String force, String channel, final AuthContext authContext);

    @Override
    public void clearCache() {
        cache.clear();
        if (null != primaryProvider)
            primaryProvider.callAction(AuthProvider.DEL_SCRIP, null);
        TestReporter.report(3004, "清除预取号缓存", "CM");
    }

    /**
     * Null when there is no primaryProvider, no context or no answer; otherwise the
     * GET_NETWORK_TYPE answer cast to JSONObject, so an answer of another type throws
     * ClassCastException.
     */
    public JSONObject getNetworkInfo(Context context) {
        if (null == primaryProvider || null == context) return null;
        Object obj = primaryProvider.callAction(AuthProvider.GET_NETWORK_TYPE, context);
        if (null == obj) return null;
        return (JSONObject) obj;
    }

    public abstract void setOperator(String operator);

    public abstract boolean isLoginShowing(Activity activity);

    /**
     * Builds the concrete helper after getInstance has registered at least one provider.
     */
    public interface Factory {
        CmAuthHelper create(Context context);
    }
}
