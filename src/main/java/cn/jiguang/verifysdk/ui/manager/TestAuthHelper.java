/*
 * A single shared instance runs the test operator through one VerifyCall: loginAuth stores the
 * listener on it and opens the page, while login marks LoginStateHolder as verifying and hands the
 * token to that call's deliver with code 2000. The token is volatile so a reset from clearCache is
 * seen by other threads.
 */
package cn.jiguang.verifysdk.ui.manager;

import android.content.Context;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.AuthUi;
import cn.jiguang.verifysdk.auth.LoginStateHolder;
import cn.jiguang.verifysdk.auth.VerifyCall;

import java.util.UUID;

/**
 * 测试授权页（operator "testUi"）：不经运营商，登录给出一个测试 token，清缓存后换新 token。
 */
public class TestAuthHelper implements AuthUi {
    private static final TestAuthHelper instance = new TestAuthHelper();
    private final VerifyCall verifyCall = new VerifyCall("testUi");
    private volatile String token;

    public static TestAuthHelper getInstance() {
        return instance;
    }

    @Override
    public VerifyCall getVerifyCall() {
        return verifyCall;
    }

    /**
     * Opens the test auth page showing mobile; listener gets the login results.
     */
    public void loginAuth(Context context, String mobile, boolean autoFinish, VerifyListener listener) {
        verifyCall.setListener(listener);
        verifyCall.openPage(context, mobile, autoFinish);
    }

    @Override
    public void login(VerifyListener listener) {
        LoginStateHolder.verifying.set(true);
        // Created only when absent, so every login until the next clearCache delivers the same
        // "test-" plus UUID value.
        if (null == token) {
            token = "test-" + UUID.randomUUID();
        }
        verifyCall.deliver(2000, token, listener);
    }

    @Override
    public void clearCache() {
        token = null;
    }
}
