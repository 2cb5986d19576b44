/*
 * Builds an OperatorInfo that holds the parsed auth config for one chosen carrier, with the other
 * carrier slots left empty.
 */
package cc.quicklogin.sdk.operator.access;

import android.content.Context;

import cc.quicklogin.sdk.model.OperatorInfo;
import cc.quicklogin.sdk.open.OperatorType;
import cc.quicklogin.sdk.support.ConfigStore;
import cc.quicklogin.sdk.support.ResponseParser;

/**
 * 运营商信息工厂：只带指定运营商的认证配置（配置下发的 cm、cu、ct 信息）
 */
public class OperatorInfoFactory {

    public static OperatorInfo create(Context context, String appKey, OperatorType operatorType) {
        ConfigStore configStore = ConfigStore.getInstance(context);
        // Only the matching slot is parsed, from the cm, cu or ct entries rather than the cm1/ct1
        // ones the SDK helpers use; UNKNOWN leaves all three slots null.
        return new OperatorInfo(appKey,
                operatorType == OperatorType.CM ? ResponseParser.parseAuthConfig(configStore.getCmInfo()) : null,
                operatorType == OperatorType.CU ? ResponseParser.parseAuthConfig(configStore.getCuInfo()) : null,
                operatorType == OperatorType.CT ? ResponseParser.parseAuthConfig(configStore.getCtInfo()) : null);
    }
}
