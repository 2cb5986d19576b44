package cc.quicklogin.sdk.support;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.common.utils.CodeUtils;
import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.CryptoUtils;
import cc.quicklogin.common.utils.HashUtils;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 请求构建器
 * 负责构建API请求参数
 */
public class RequestBuilder {
    
    /**
     * 构建唯一ID
     */
    public static String buildUniqueId(String phone, String carrier) {
        // Without both inputs a random 32-character-or-longer uppercase hash plus "F" is returned,
        // so the result differs on every call.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(carrier)) {
            return HashUtils.hash(UUID.randomUUID().toString()).toUpperCase() + "F";
        }
        
        // The carrier must be digits apart from "****"; otherwise parseInt throws
        // NumberFormatException to the caller.
        String longPhone = carrier.replace("****", "");
        String carrierCode = CodeUtils.encode(Integer.parseInt(longPhone));
        
        // A 4-character code is padded with "F" so the prefix before the phone is 5 characters in
        // that case.
        if (carrierCode.length() == 4) {
            carrierCode = carrierCode + "F";
        }
        
        return carrierCode + phone;
    }
    
    /**
     * 构建附带加密参数的请求
     */
    public static String buildSignedRequest(Context context, String url, String token, String oid, String param) {
        // Any failure, including device ID or encryption errors, returns the bare url without the
        // signed part.
        JSONObject jsonObject = new JSONObject();
        
        try {
            jsonObject.put("did", DeviceIdUtils.getDeviceId(context));
            jsonObject.put("sv", "1.0.33.1");
            jsonObject.put("oid", oid);
            jsonObject.put("t", token);
            jsonObject.put("p", "1");
            
            if (!TextUtils.isEmpty(param)) {
                jsonObject.put("a", param);
            }
            
            CommonStore commonStore = CommonStore.getInstance(context);
            String signature = CryptoUtils.encrypt(jsonObject.toString(), commonStore.getEncryptKey());
            // The encrypted payload is appended after "&" as is, not as a key=value pair.
            return url + "&" + signature;
        } catch (Exception e) {
            return url;
        }
    }
}
