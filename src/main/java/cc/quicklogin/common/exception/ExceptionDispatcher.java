/*
 * Routes a WebException thrown inside a request callback to one registered handler, or to the
 * error log when none is set. BaseRequest.execute catches such exceptions and passes them to this
 * process-wide singleton.
 */
package cc.quicklogin.common.exception;

import cc.quicklogin.common.utils.LogUtils;

/**
 * 异常分发：请求回调中抛出的WebException交给注册的处理者
 */
public class ExceptionDispatcher {

    /**
     * 异常处理者
     */
    public interface Handler {
        void handle(WebException exception);
    }

    private static volatile ExceptionDispatcher instance;
    /**
     * Holds one handler at a time; register replaces it, and register(null) returns dispatch to
     * logging.
     */
    private volatile Handler handler;

    private ExceptionDispatcher() {
    }

    public static ExceptionDispatcher getInstance() {
        if (instance == null) {
            synchronized (ExceptionDispatcher.class) {
                if (instance == null) {
                    instance = new ExceptionDispatcher();
                }
            }
        }
        return instance;
    }

    public void register(Handler handler) {
        this.handler = handler;
    }

    /**
     * 分发异常，未注册处理者时只记录日志
     */
    public void dispatch(WebException exception) {
        // Read once into a local, so a register call on another thread between the check and the
        // call cannot swap in null.
        Handler current = handler;
        if (current != null) {
            current.handle(exception);
        } else {
            LogUtils.error(exception);
        }
    }
}
