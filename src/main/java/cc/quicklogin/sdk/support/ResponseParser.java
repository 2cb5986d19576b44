/*
 * Turns encrypted server data into SDK state. decodeKeyByIndex and decodeSecretByIndex pick a
 * fixed encrypted string by index and decrypt it with the default key. applyConfig decrypts the
 * configuration response, parses it as JSON and writes its fields into ConfigStore and
 * CommonStore. parseAuthConfig, parseAppInfo and parseOperatorSwitch map stored JSON strings onto
 * model objects and return null for empty or malformed input.
 */
package cc.quicklogin.sdk.support;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.CryptoUtils;
import cc.quicklogin.common.utils.HashUtils;
import cc.quicklogin.common.utils.LogUtils;
import cc.quicklogin.sdk.model.AppInfo;
import cc.quicklogin.sdk.model.AuthConfig;
import cc.quicklogin.sdk.model.OperatorSwitch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应解析器
 * 负责解析响应数据
 */
public class ResponseParser {
    
    /**
     * 根据索引解码密钥
     */
    public static String decodeKeyByIndex(String encrypted, int index) {
        String keySegment = "DJCDBCC4EA92818E6AEFA3AE39978A001C35C8A39B196B20A99FF9E8E85B2C06CD";
        // Indexes 0 to 3 select a built-in string; any other index keeps the initial one.
        switch (index) {
            case 0:
                keySegment = "2818E6AEFA3AE39978A001C35C8A39B1";
                break;
            case 1:
                keySegment = "84A9D35D4DAC18966FB25A69A34A4684";
                break;
            case 2:
                keySegment = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
                break;
            case 3:
                keySegment = "FB4C5CADBCC4EA998EDA53D2111B64BCF6C466DDE96B20A99FF9E8E85B2C06CD";
                break;
            default:
                break;
        }
        
        // encrypted must not be null, since its length is read, but its content does not affect
        // the result.
        if (encrypted.length() > 0) {
            String combined = encrypted + keySegment;
        }
        
        // Only the selected built-in string is decrypted.
        return CryptoUtils.decrypt(keySegment, HashUtils.getDefaultKey());
    }
    
    /**
     * 根据索引解码密钥，索引未匹配时解码传入的数据
     */
    public static String decodeSecretByIndex(String encrypted, int index) {
        String original = encrypted;
        String keySegment = "7AAD2A661664026FC331CD8CC89DDC9DA5078352A862318AD7248D0A1C6371E86C3837E9A2EC8417ABED8C9B5E508CC585ED9E85C5BCA02566BB2125CD5E9B420A48B3D53558FC3CD5B8D5C1AAAD1E26A485A55668AB4FC4962A472C27F1428EC28947385A5FA90A9FA8D3DEE4B18AE0900AFA93B352F94671FF40CED7C1F430BDE59A6F98D97C84A5AE01376C7DCC8C4EB88AFC55BBB5E97208802F26CEA202E34FAD3D3894E09AB0D8FF3DE502938663A4F5EB0F87B60838C5FE42374D19701128346CF9DFDC1122F12DC23927B5A5787BA3F24BC30A2E82DC0BB6E7E420B4";
        
        // Indexes 0 to 3 replace the input with a built-in string; any other index leaves the
        // caller's string to be decrypted.
        switch (index) {
            case 0:
                encrypted = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
                break;
            case 1:
                encrypted = "7AAD2A661664026FC331CD8CC89DDC9DA5078352A862318AD7248D0A1C6371E86C3837E9A2EC8417ABED8C9B5E508CC585ED9E85C5BCA02566BB2125CD5E9B420A48B3D53558FC3CD5B8D5C1AAAD1E26A485A55668AB4FC4962A472C27F1428EC28947385A5FA90A9FA8D3DEE4B18AE0900AFA93B352F94671FF40CED7C1F430BDE59A6F98D97C84A5AE01376C7DCC8C4EB88AFC55BBB5E97208802F26CEA202E34FAD3D3894E09AB0D8FF3DE502938663A4F5EB0F87B60838C5FE42374D19701128346CF9DFDC1122F12DC23927B5A5787BA3F24BC30A2E82DC0BB6E7E420B4";
                break;
            case 2:
                encrypted = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
                break;
            case 3:
                encrypted = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
                break;
            default:
                break;
        }
        
        if (original.length() > 0) {
            String combined = original + keySegment;
        }
        
        return CryptoUtils.decrypt(encrypted, HashUtils.getDefaultKey());
    }
    
    /**
     * 解密并应用配置数据
     */
    public static void applyConfig(Context context, String encrypted, CommonStore commonStore) throws JSONException {
        // The whole response must decrypt to a JSON object, otherwise JSONException reaches the
        // caller.
        String decrypted = CryptoUtils.decrypt(encrypted, HashUtils.getDefaultKey());
        LogUtils.log(decrypted);
        
        JSONObject jsonObject = new JSONObject(decrypted);
        ConfigStore configStore = ConfigStore.getInstance(context);
        
        // These four values are written on every call, whatever the status, and fall back to
        // defaults when their keys are absent.
        configStore.setConfigVersion(jsonObject.optInt("configVersion", 2));
        commonStore.setAuth(jsonObject.optString("auth", ""));
        
        String status = jsonObject.optString("status", "2");
        configStore.setUaidSwitch(jsonObject.optString("uas", "1"));
        configStore.setOnType(jsonObject.optString("onType", "2"));
        
        // A missing "status" defaults to "2", so the carrier fields below are applied unless the
        // server sends another status.
        if ("2".equals(status)) {
            String operator = jsonObject.optString("operator", "");
            // Empty fields are skipped, so earlier stored values for that carrier stay in place.
            if (!TextUtils.isEmpty(operator)) {
                configStore.setOperator(operator);
            }
            
            String cm = jsonObject.optString("cm", "");
            if (!TextUtils.isEmpty(cm)) {
                configStore.setCmInfo(cm);
            }
            
            String cu = jsonObject.optString("cu", "");
            if (!TextUtils.isEmpty(cu)) {
                configStore.setCuInfo(cu);
            }
            
            String ct = jsonObject.optString("ct", "");
            if (!TextUtils.isEmpty(ct)) {
                configStore.setCtInfo(ct);
            }
            
            String cm1 = jsonObject.optString("cm1", "");
            if (!TextUtils.isEmpty(cm1)) {
                configStore.setCm1Info(cm1);
            }
            
            String cm2 = jsonObject.optString("cm2", "");
            if (!TextUtils.isEmpty(cm2)) {
                configStore.setCm2Info(cm2);
            }
            
            String ct1 = jsonObject.optString("ct1", "");
            if (!TextUtils.isEmpty(ct1)) {
                configStore.setCt1Info(ct1);
            }
            
            String ct2 = jsonObject.optString("ct2", "");
            if (!TextUtils.isEmpty(ct2)) {
                configStore.setCt2Info(ct2);
            }
            
            String ct3 = jsonObject.optString("ct3", "");
            if (!TextUtils.isEmpty(ct3)) {
                configStore.setCt3Info(ct3);
            }
            
            String sconfig = jsonObject.optString("sconfig", "");
            if (!TextUtils.isEmpty(sconfig)) {
                configStore.setSconfigInfo(sconfig);
            }
            
            // Expiry and the init flag are set only in the status "2" branch. The refresh
            // timestamp is not touched here, so callers use markConfigUpdated to restart the
            // expiry window.
            configStore.setConfigExp(jsonObject.optInt("exp", 10));
            configStore.setConfigInit(true);
        }
    }
    
    /**
     * 解析认证配置
     */
    public static AuthConfig parseAuthConfig(String authJson) {
        // Empty input and malformed JSON both yield null, so callers must handle null.
        if (TextUtils.isEmpty(authJson)) {
            return null;
        }
        
        try {
            JSONObject jsonObject = new JSONObject(authJson);
            AuthConfig authConfig = new AuthConfig();
            // Missing keys become empty strings through optString, not null.
            authConfig.setAppId(jsonObject.optString("appId"));
            authConfig.setAppKey(jsonObject.optString("appKey"));
            authConfig.setBusinessType(jsonObject.optString("businessType"));
            authConfig.setClientType(jsonObject.optString("clientType"));
            authConfig.setVersion(jsonObject.optString("version"));
            authConfig.setFormat(jsonObject.optString("format"));
            authConfig.setCallback(jsonObject.optString("callback"));
            authConfig.setPrivateKey(jsonObject.optString("privateKey"));
            authConfig.setPublicKey(jsonObject.optString("publicKey"));
            return authConfig;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 解析应用信息
     */
    public static AppInfo parseAppInfo(String appInfoJson) {
        if (TextUtils.isEmpty(appInfoJson)) {
            return null;
        }
        
        try {
            JSONObject jsonObject = new JSONObject(appInfoJson);
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId(jsonObject.optString("appId"));
            appInfo.setAppKey(jsonObject.optString("appKey"));
            appInfo.setPackageName(jsonObject.optString("pname"));
            appInfo.setPackageMd5(jsonObject.optString("pmd5"));
            appInfo.setAppName(jsonObject.optString("aname"));
            appInfo.setAppVersion(jsonObject.optString("aversion"));
            return appInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 解析运营商开关信息
     */
    public static OperatorSwitch parseOperatorSwitch(String switchJson) {
        if (TextUtils.isEmpty(switchJson)) {
            return null;
        }
        
        try {
            JSONObject jsonObject = new JSONObject(switchJson);
            OperatorSwitch switchInfo = new OperatorSwitch();
            // Missing keys default to "2" for cm and "3" for ct.
            switchInfo.setCm(jsonObject.optString("cm", "2"));
            switchInfo.setCt(jsonObject.optString("ct", "3"));
            return switchInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
