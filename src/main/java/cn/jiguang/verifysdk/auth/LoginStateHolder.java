package cn.jiguang.verifysdk.auth;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoginStateHolder {
    // true while a login request from the auth page waits for its result
    public static final AtomicBoolean verifying = new AtomicBoolean(false);
}
