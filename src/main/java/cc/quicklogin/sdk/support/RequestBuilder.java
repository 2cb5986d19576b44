/*
 * Builds request values: a unique ID from an access code and a masked phone number, and a URL with
 * an encrypted JSON parameter block appended.
 */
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
    public static String buildUniqueId(String accessCode, String maskedMobile) {
        if (TextUtils.isEmpty(accessCode) || TextUtils.isEmpty(maskedMobile)) {
            // When either input is empty, a random UUID is hashed, upper-cased and tagged with a
            // trailing "F", so the result differs on every call.
            return HashUtils.hash(UUID.randomUUID().toString()).toUpperCase() + "F";
        }
        
        // The masked mobile must be digits apart from "****"; otherwise parseInt throws
        // NumberFormatException to the caller.
        String mobileDigits = maskedMobile.replace("****", "");
        // Example: "138****1234" becomes "1381234", and the integer 1381234 is encoded.
        String mobileCode = CodeUtils.encode(Integer.parseInt(mobileDigits));
        
        // A 4-character code is padded with "F" so the prefix before the access code is 5
        // characters in that case.
        if (mobileCode.length() == 4) {
            mobileCode = mobileCode + "F";
        }
        
        return mobileCode + accessCode;
    }
    
    /**
     * 构建附带加密参数的请求
     */
    public static String buildSignedRequest(Context context, String url, String token, String oid, String param) {
        JSONObject jsonObject = new JSONObject();
        
        try {
            // getDeviceId may derive and save a new ID as a side effect of building this request.
            jsonObject.put("did", DeviceIdUtils.getDeviceId(context));
            jsonObject.put("sv", "1.0.33.1");
            jsonObject.put("oid", oid);
            jsonObject.put("t", token);
            jsonObject.put("p", "1");
            
            if (!TextUtils.isEmpty(param)) {
                jsonObject.put("a", param);
            }
            
            CommonStore commonStore = CommonStore.getInstance(context);
            // The JSON is encrypted with the key held in CommonStore and joined to the URL with a
            // literal "&".
            String signature = CryptoUtils.encrypt(jsonObject.toString(), commonStore.getEncryptKey());
            return url + "&" + signature;
        } catch (Exception e) {
            // On any failure the bare URL is returned with no encrypted block.
            return url;
        }
    }
}
