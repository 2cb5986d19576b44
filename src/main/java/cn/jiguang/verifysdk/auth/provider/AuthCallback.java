package cn.jiguang.verifysdk.auth.provider;

import android.os.Bundle;

/**
 * A provider's result. The CM providers pass (tag, originData, code, operators, resultCode, desc,
 * token, phone, msgId, extra); the CT providers pass (tag, originData, code, phone, resultCode,
 * msg, accessCode, refreshToken, operator, extra with "ct2_gwAuth").
 */
public interface AuthCallback {
    void onResult(String channel, String resultData, int code, String arg1, int resultCode, String msg, String arg2, String arg3, String arg4, Bundle extra);
}
