package cn.jiguang.verifysdk.auth.provider.impl.ct4;

import android.content.Context;

import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.auth.provider.impl.ct2.Ct2AuthImpl;

/**
 * Second CT channel (CT4): the same China Telecom SDK calls as CT2 under its own channel and app
 * credentials.
 */
public class Ct4AuthImpl extends Ct2AuthImpl {
    private static AuthProvider instance;

    private Ct4AuthImpl(Context context) {
        super(context);
    }

    public static synchronized AuthProvider create(Context context) {
        if (null == instance) {
            instance = new Ct4AuthImpl(context);
        }
        return instance;
    }

    @Override
    public String getAuthType() {
        return TELECOM4;
    }
}
