/*
 * Reads the carrier and network type from the JSON that AuthnHelper reports for the current
 * connection, with each call querying AuthnHelper again.
 */
package cc.quicklogin.sdk.support;

import android.content.Context;

import cc.quicklogin.sdk.open.OperatorType;

import com.cmic.soo.sdk.auth.AuthnHelper;

/**
 * 运营商工具类
 * 提供获取运营商类型的方法
 */
public class OperatorUtils {
    
    /**
     * 获取运营商类型
     */
    public static OperatorType getOperatorType(Context context) {
        // A missing "operatorType" defaults to "0", which is then mapped through OperatorType.get.
        String operatorTypeStr = AuthnHelper.getInstance(context)
            .getNetworkType(context)
            .optString("operatorType", "0");
        
        int code;
        try {
            code = Integer.parseInt(operatorTypeStr);
            return OperatorType.get(code);
        } catch (Exception e) {
            // A non-numeric operator type maps to UNKNOWN instead of throwing.
            return OperatorType.UNKNOWN;
        }
    }
    
    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        return AuthnHelper.getInstance(context)
            .getNetworkType(context)
            .optString("networkType", "0");
    }
}
