/*
 * Each request builds one AuthContext with a timeout and a callback. The context copies its
 * channel config at construction. Providers and helpers fill result and the message or token, and
 * finish hands the context to the callback once. ChannelCache tracks, per request, which
 * configured CM and CT channels are still usable.
 */
package cn.jiguang.verifysdk.core;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.auth.VerifyLog;
import cn.jiguang.verifysdk.core.AuthConfig.ChannelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一次认证请求的上下文：结果、通道历史和可用通道。finish 只生效一次，之后 cancelled 为 true，
 * 迟到的回调据此丢弃。
 */
public class AuthContext {
    public volatile String token;
    public volatile String channel;
    public volatile String message;
    /**
     * Also serves as the finish guard. It is checked and set under the lock, so when two finish
     * calls race only one reaches the callback.
     */
    public volatile boolean cancelled;
    /**
     * Kept for nested requests. For example, CtAuthHelperImpl builds its pre-fetch context with
     * the same timeout.
     */
    public final long timeout;
    public final Result result = new Result();
    public final Channels channels;
    private final RequestCallback<AuthContext> callback;

    /**
     * The channels come from the config set on ConfigManager at this moment; callback gets the
     * final code once.
     */
    public AuthContext(long timeout, RequestCallback<AuthContext> callback) {
        this.timeout = timeout;
        this.callback = callback;
        // The config is read once here. A later setConfig does not change this request, and a null
        // config leaves no channels and autoChannel 0.
        this.channels = new Channels(ConfigManager.getInstance().getConfig());
    }

    public void finish(int code) {
        synchronized (this) {
            // Only the first call gets past this point. For example, VerifyCall.deliver calls
            // finish on every login result, but only the first result reaches the callback.
            if (cancelled) return;
            cancelled = true;
        }
        // The log and the callback run outside the lock and only for the first finish.
        VerifyLog.log(code, "finish channel=" + result.channel + ", message=" + message);
        if (null != callback) {
            callback.onResult(code, this);
        }
    }

    public void report(int code) {
        VerifyLog.log(code, "channel=" + result.channel + ", attempts=" + result.results.size());
    }

    public static class Result {
        public volatile String channel;
        /**
         * Callback threads can add results while others read them. CtAuthHelperImpl takes the last
         * element as the newest result.
         */
        public final List<PhoneResult> results = new CopyOnWriteArrayList<>();
    }

    public static class Channels {
        public final ChannelCache cache;

        Channels(AuthConfig config) {
            cache = new ChannelCache(config);
        }
    }

    /**
     * 本次请求还可用的通道。失败的通道被 remove 后，fetch 给出下一个。
     */
    public static class ChannelCache {
        /**
         * Copied from config.autoChannel, where 1 means move to the next channel after a failure,
         * or 0 when there is no config.
         */
        public int autoChannel;
        private final AuthConfig config;
        private final List<ChannelInfo> cm = new ArrayList<>();
        private final List<ChannelInfo> ct = new ArrayList<>();

        ChannelCache(AuthConfig config) {
            this.config = config;
            this.autoChannel = null == config ? 0 : config.autoChannel;
        }

        /**
         * Gives the CM channel named channel, or the first one left when channel is null; reload
         * first restores the channels removed earlier. Null when none is left or no config is set.
         */
        public ChannelInfo fetch(String channel, boolean reload) {
            return pick(cm, null == config ? null : config.cmChannels, channel, reload);
        }

        public ChannelInfo fetchCt(String channel, boolean reload) {
            return pick(ct, null == config ? null : config.ctChannels, channel, reload);
        }

        public synchronized void remove(String channel) {
            // A channel name is removed from both lists, and a name that is in neither list
            // changes nothing.
            cm.removeIf(info -> info.channel.equals(channel));
            ct.removeIf(info -> info.channel.equals(channel));
        }

        /**
         * Shares the lock with remove. For example, with configured [A, B] and A removed,
         * fetch(null, false) gives B, fetch(null, true) restores the list and gives A, and
         * fetch("C", false) gives null.
         */
        private synchronized ChannelInfo pick(List<ChannelInfo> left, List<ChannelInfo> configured, String channel, boolean reload) {
            if (reload) {
                left.clear();
                if (null != configured) left.addAll(configured);
            }
            for (ChannelInfo info : left) {
                if (null == channel || info.channel.equals(channel)) return info;
            }
            return null;
        }
    }
}
