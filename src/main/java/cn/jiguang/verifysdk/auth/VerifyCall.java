/*
 * Helpers store the app listener and the login context on a VerifyCall, then openPage starts
 * VerifyLoginActivity. The page's login goes through login to a provider, and each result fans out
 * through deliver to the app, the login context and the page. The three fields are volatile and
 * each is read once into a local before use, because setters, provider callbacks and finish can
 * run on different threads.
 */
package cn.jiguang.verifysdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.verifysdk.AuthPageCallback;
import cn.jiguang.verifysdk.activity.VerifyLoginActivity;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.provider.AuthCallback;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.core.AuthContext;
import cn.jiguang.verifysdk.util.Logger;

/**
 * 一次认证调用：应用的回调、登录请求的上下文和授权页。登录结果交给应用后调用仍在，可以重试；
 * finish 给出最终结果并结束调用。
 */
public class VerifyCall {
    private final String operator;
    /**
     * A non-null listener marks a call in progress for isPending. finish sets it back to null.
     */
    private volatile VerifyListener listener;
    private volatile AuthContext loginContext;
    private volatile AuthPageCallback pageCallback;

    public VerifyCall(String operator) {
        this.operator = operator;
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    public void setLoginContext(AuthContext loginContext) {
        this.loginContext = loginContext;
    }

    public void setPageCallback(AuthPageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public boolean isPending() {
        return null != listener;
    }

    /**
     * Starts the operator auth page showing mobile; with autoFinish it closes once a login result
     * arrives.
     */
    public void openPage(Context context, String mobile, boolean autoFinish) {
        Intent intent = new Intent(context, VerifyLoginActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("operator", operator);
        intent.putExtra("autoFinish", autoFinish);
        // Starting an activity from a non-Activity context, such as the application context
        // CuAuthHelper passes, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Asks provider for a token (the page itself is the UI, so no carrier page is shown) and
     * delivers the result.
     */
    public void login(AuthProvider provider, final VerifyListener page) {
        LoginStateHolder.verifying.set(true);
        provider.getToken(new AuthCallback() {
            @Override
            public void onResult(String channel, String resultData, int code, String operators, int resultCode, String resultMsg, String token, String phone, String msgId, Bundle extra) {
                // The content is the token on 2000 and the provider's message otherwise. For
                // example, code 2001 delivers resultMsg.
                deliver(code, 2000 == code ? token : resultMsg, page);
            }
        });
    }

    /**
     * A login result goes to the app, the login context (its first result only) and the page.
     */
    public void deliver(int code, String content, VerifyListener page) {
        Logger.info("VerifyCall", operator + " login result: " + code);
        VerifyListener app = listener;
        if (null != app) {
            app.onResult(code, content, operator);
        }
        AuthContext context = loginContext;
        if (null != context) {
            // token and channel are set before finish, so the context's callback sees them.
            // channel is the operator name held by this call, such as "CT", not the provider
            // channel.
            context.token = content;
            context.channel = operator;
            context.finish(code);
        }
        if (null != page) {
            page.onResult(code, content, operator);
        }
    }

    /**
     * 最终结果（6002 用户关闭授权页，6003 授权页加载失败）只交给应用一次，然后结束本次调用
     */
    public void finish(int code) {
        // listener and loginContext are cleared before any callback runs, so a later finish or
        // deliver no longer reaches them. Any code other than 6002 gets the "auth page failed"
        // message.
        VerifyListener app = listener;
        listener = null;
        AuthContext context = loginContext;
        loginContext = null;
        String msg = 6002 == code ? "user cancel login" : "auth page failed";
        if (null != app) {
            app.onResult(code, msg, operator);
        }
        if (null != context) {
            context.message = msg;
            context.finish(code);
        }
    }

    public void dismissPage(boolean animEnabled, RequestCallback<String> dismissCallback) {
        AuthPageCallback page = pageCallback;
        if (null != page) {
            page.dismissWithCallback(animEnabled, dismissCallback);
        } else if (null != dismissCallback) {
            dismissCallback.onResult(1, "no auth page showing.");
        }
    }
}
