/*
 * Fans exceptions out: every callback registered through addCallback on the shared instance
 * receives each WebException passed to handle, in registration order.
 */
package cc.quicklogin.sdk.result;

import cc.quicklogin.common.exception.ExceptionDispatcher;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.sdk.token.TokenCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 结果分发：把请求回调中抛出的异常交给已添加的取号回调
 */
public class ResultDispatcher implements ExceptionDispatcher.Handler {
    private static volatile ResultDispatcher instance;
    /**
     * Copy-on-write lets handle iterate while another thread adds a callback, without
     * ConcurrentModificationException; this class never removes entries, and a callback added
     * twice is called twice.
     */
    private final List<TokenCallback> callbacks = new CopyOnWriteArrayList<>();

    private ResultDispatcher() {
    }

    public static ResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResultDispatcher.class) {
                if (instance == null) {
                    instance = new ResultDispatcher();
                }
            }
        }
        return instance;
    }

    public void addCallback(TokenCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void handle(WebException exception) {
        for (TokenCallback callback : callbacks) {
            callback.onError(exception);
        }
    }
}
