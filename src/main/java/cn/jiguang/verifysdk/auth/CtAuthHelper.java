/*
 * Lazily builds one process-wide helper over up to two providers, following the same registration
 * scheme as the CM helper, except that providers and preGetPhoneInfo get their Context from the
 * caller. preGetPhoneInfo serves a still-valid cached result keyed by the SIM operator; otherwise
 * it checks the session, requires a config channel with a non-empty appId and passes its settings
 * to the matching provider. The callback reports 2005 and checks for cancellation before building
 * a result, reads an extra gateway value from the reply bundle, and on codes other than 7000 may
 * fall back to the next channel. Finishing with 7000 caches the result; other codes store the
 * provider's message on the AuthContext.
 */
package cn.jiguang.verifysdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.provider.AuthCallback;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.auth.provider.impl.ct2.Ct2AuthImpl;
import cn.jiguang.verifysdk.auth.provider.impl.ct4.Ct4AuthImpl;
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

public abstract class CtAuthHelper implements AuthUi {
    /**
     * Auth types in creation order; at most two are added per initialization, and the first
     * selects primaryProvider.
     */
    private static ArrayList<String> channels = new ArrayList<>(2);
    /**
     * Provider per auth type; a config channel missing here finishes preGetPhoneInfo with 7001.
     */
    protected static Map<String, AuthProvider> providers = new HashMap<>(2);

    private static volatile CtAuthHelper instance;
    public Context appContext;
    /**
     * This class only assigns it during initialization; being protected, subclasses can read it.
     */
    protected static AuthProvider primaryProvider;
    /**
     * Keyed by SimUtils.getOperatorKey of the caller's context, with the lifetime CtCacheTtl
     * supplies.
     */
    public ResultCache<PhoneResult> cache = new CtCacheTtl();//预取号的缓存
    private static Factory factory;

    /**
     * Must be set before the first successful getInstance; without it factory.create throws, the
     * catch logs it and instance stays null.
     */
    public static void setFactory(Factory factory) {
        CtAuthHelper.factory = factory;
    }

    public CtAuthHelper() {
        if (null != appContext)
            appContext = appContext.getApplicationContext();
    }

    /**
     * A missing helper yields true rather than false; otherwise the subclass decides.
     */
    public static boolean checkLoginActivity(Context context) {
        CtAuthHelper helper = getInstance(context);
        if (null == helper) return true;
        return helper.hasLoginActivity(context);
    }

    public abstract boolean hasLoginActivity(Context context);

    public static boolean isInitialized() {
        return null != instance;
    }

    /**
     * Returns null unless TELECOM2, TELECOM3 or TELECOM4 is supported; otherwise the shared
     * instance, still null when no provider was created or initialization threw. The caller's
     * context goes straight to each provider's create.
     */
    public static CtAuthHelper getInstance(Context context) {
        boolean isSupport = AuthUiFactory.isSupported(AuthProvider.TELECOM2)
                || AuthUiFactory.isSupported(AuthProvider.TELECOM3)
                || AuthUiFactory.isSupported(AuthProvider.TELECOM4);
        if (isSupport) {
            if (instance == null) {
                synchronized (CtAuthHelper.class) {
                    try {
                        if (instance == null) {
                            try {
                                AuthProvider auth = Ct2AuthImpl.create(context);
                                if (auth != null) {
                                    String channel = auth.getAuthType();
                                    channels.add(channel);
                                    providers.put(channel, auth);
                                }
                            } catch (Throwable e) {
                                Logger.info("CtAuthHelper", e.getLocalizedMessage() + ": ct2 instance exception");
                            }

                            // The second provider is tried only while the static
                            // AuthProvider.enabled flag is false.
                            if (!AuthProvider.enabled) {
                                try {
                                    AuthProvider ct4Auth = Ct4AuthImpl.create(context);
                                    if (ct4Auth != null) {
                                        String ct4Channel = ct4Auth.getAuthType();
                                        channels.add(ct4Channel);
                                        providers.put(ct4Channel, ct4Auth);
                                    }
                                } catch (Throwable e) {
                                    Logger.info("CtAuthHelper", e.getLocalizedMessage() + ": ct4 instance exception");
                                }
                            }

                            // The instance is built only when at least one provider exists, and
                            // only after primaryProvider is chosen.
                            if (channels.size() > 0) {
                                primaryProvider = providers.get(channels.get(0));
                                instance = factory.create(context);
                            } else {
                                Logger.debug("CtAuthHelper", "init Did not find ctcc sdk all");
                            }
                        }
                    } catch (NoClassDefFoundError e) {
                        Logger.info("CtAuthHelper", "init Did not find ctcc sdk");
                    } catch (Throwable e) {
                        Logger.debug("CtAuthHelper", "init ctcc sdk failed:", e);
                    }
                }
            }
        } else {
            Logger.debug("CtAuthHelper", "isSupportLoacl CT false");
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

    /**
     * Finishes with 7000 on a cache hit, 2016 on a failed session check, 2017 when the config or
     * its appId is missing, 7001 when the channel has no provider, otherwise with the provider's
     * code.
     */
    public void preGetPhoneInfo(final Context context, ChannelInfo channel, final AuthContext authContext, AuthCallback cb) {
        Logger.info("CtAuthHelper", "CT start preGetPhoneInfo");
        // Computed once and captured by the callback, so results of retried channels are still
        // stored under this first key.
        final String key = SimUtils.getOperatorKey(context);
        PhoneResult result = cache.get(key);
        // A hit finishes at once with 7000 without a session check; a retry reaches this check
        // again and can end here too.
        if (null != result && cache.isValid(result)) {
            TestReporter.report(3002, "预取号使用的是缓存", "CT", result.channel);
            authContext.token = result.token;
            authContext.result.results.add(result);
            authContext.channel = "CT";
            authContext.result.channel = result.channel;
            authContext.finish(7000);
            return;
        }
        if (!VerifySessionManager.getInstance().check(context, false)) {
            authContext.finish(2016);
            return;
        }
        // An explicit channel (passed by a retry) wins; otherwise the first fetch passes true and
        // the callback's retries pass false.
        final ChannelInfo ctInfo = null != channel ? channel : authContext.channels.cache.fetchCt(null, true);

        // An empty appId fails the same way as a missing channel.
        if (null == ctInfo || TextUtils.isEmpty(ctInfo.appId)) {
            PhoneResult initResult = new PhoneResult("CT");
            initResult.code = 2006;
            initResult.message = "fetch config failed";
            authContext.result.results.add(initResult);
            authContext.finish(2017);
            return;
        }
        // Built once per chain; retries pass this, so every channel tried shares one key and
        // AuthContext.
        if (cb == null) {
            cb = new AuthCallback() {
                @Override
                public void onResult(String channel, String resultData, int what, String phoneNumber, int ret, String resultMsg, String accToken, String refreshToken, String operator, Bundle extendResult) {
                    try {
                        // The 2005 report and the cancel check come before any result is built, so
                        // a cancelled context records nothing for this reply.
                        authContext.report(2005);
                        Logger.debug("CtAuthHelper", "ct prelogin get result:" + resultData);
                        Logger.debug("CtAuthHelper", "ct prelogin get channel:" + channel);
                        Logger.debug("CtAuthHelper", "ct prelogin get what:" + what);
                        Logger.debug("CtAuthHelper", "ct prelogin get resultMsg:" + resultMsg);

                        if (authContext.cancelled) {
                            Logger.warn("CtAuthHelper", "alreadyDone sendMsg，ct prelogin get result:" + resultData + "，resultMsg:" + resultMsg);
                            return;
                        }
                        // Set to the replying channel before the fallback decision; a retry
                        // overwrites it with the next channel.
                        authContext.result.channel = channel;
                        final PhoneResult r = new PhoneResult("CT");
                        r.channel = channel;
                        // Taken from the reply bundle under ct2_gwAuth when a bundle is present,
                        // and stored with the tokens through setDetails.
                        String gwAuth = null;
                        if (null != extendResult) {
                            gwAuth = extendResult.getString("ct2_gwAuth");
                        }
                        r.setDetails("CT", ret, resultMsg, accToken, refreshToken, phoneNumber, gwAuth);

                        // Example: channel A replies 6006, autoChannel is 1 and fetchCt offers
                        // channel B. The local cache is cleared, A is removed from the config
                        // cache, A's result is appended, result.channel becomes B and
                        // preGetPhoneInfo runs for B with this callback. Without a different next
                        // channel, A's result is final.
                        if (7000 != what) {
                            if (6006 == what) {
                                clearCache();
                            }
                            authContext.channels.cache.remove(channel);
                            if (1 == authContext.channels.cache.autoChannel) {
                                final ChannelInfo newCtInfo = authContext.channels.cache.fetchCt(null, false);
                                if (null != newCtInfo && !channel.equals(newCtInfo.channel)) {
                                    if (authContext.cancelled) {
                                        Logger.warn("CtAuthHelper", "alreadyDone sendMsg1，cu preGetPhoneInfo channel=" + channel + " ,what=" + what + " ,resultMsg=" + resultMsg + " ,resultData=" + resultData);
                                        return;
                                    }
                                    authContext.result.results.add(r);
                                    authContext.result.channel = newCtInfo.channel;
                                    preGetPhoneInfo(context, newCtInfo, authContext, this);
                                    return;
                                } else {
                                    Logger.debug("CtAuthHelper", "cu preGetPhoneInfo ctInfo no!");
                                }

                            } else {
                                Logger.debug("CtAuthHelper", "cu preGetPhoneInfo autoChannel != 1");
                            }
                        }

                        // On 7000 the result is cached and authContext.channel takes r.operator;
                        // otherwise authContext.message carries the provider's message.
                        authContext.result.results.add(r);
                        if (7000 == what) {
                            cache.put(key, r);
                            authContext.token = r.token;
                            authContext.channel = r.operator;
                        } else {
                            authContext.message = resultMsg;
                        }
                        authContext.finish(what);
                    } catch (Throwable e) {
                        Logger.error("CtAuthHelper", "ct prelogin e: " + e);
                        authContext.finish(7001);
                    }
                }

            };
        }
        String channelType = ctInfo.channel;
        // A channel from config that has no loaded provider finishes with 7001.
        AuthProvider provider = providers.get(channelType);
        Logger.info("CtAuthHelper", "config info :" + ctInfo);
        Logger.info("CtAuthHelper", "CT SIZE:" + providers.size());
        TestReporter.report(3003, "预取号调用", "CT", channelType);
        if (null == provider) {
            Logger.error("CtAuthHelper", "ctcc preGetPhoneInfo no channel: " + channelType);
            authContext.finish(7001);
            return;
        }
        // authContext.timeout is narrowed to int before being passed with the channel's appId and
        // appKey.
        provider.setAppInfo(ctInfo.appId, ctInfo.appKey, (int) authContext.timeout, null);
        provider.preGetPhoneInfo(cb);
    }

    public abstract void preLogin(Context context, String force, String channel, AuthContext authContext);

    public abstract void setChannel(String channel);

    public abstract void login(Context context, final AuthContext authContext);

    public abstract boolean isAvailable();

    public abstract void setVerifyListener(VerifyListener listener);

    @Override
    public void clearCache() {
        cache.clear();
        TestReporter.report(3004, "清除预取号缓存", "CT");
    }

    /**
     * Builds the concrete helper after getInstance has registered at least one provider.
     */
    public interface Factory {
        CtAuthHelper create(Context context);
    }
}
