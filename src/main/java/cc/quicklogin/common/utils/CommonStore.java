/*
 * Process-wide store in the quick_login_common preferences file that holds the OAID, a device id
 * and the auth key. BaseRequest.buildBody calls getEncryptKey for every request, so whatever
 * setAuth saved is sent as the body's auth field.
 */
package cc.quicklogin.common.utils;

import android.content.Context;

/**
 * 公共存储
 * 保存 OAID、设备ID 以及配置下发的加密密钥
 */
public class CommonStore extends BasePreferences {

    private static volatile CommonStore instance;

    private CommonStore(Context context) {
        super(context, "quick_login_common");
    }

    /**
     * Only the first caller's context is used; later calls get the same instance.
     */
    public static CommonStore getInstance(Context context) {
        if (instance == null) {
            synchronized (CommonStore.class) {
                if (instance == null) {
                    instance = new CommonStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存 OAID
     */
    public void saveOaid(String oaid) {
        putString("oaid", oaid);
    }

    /**
     * 获取已保存的 OAID，作为设备ID的来源之一
     */
    public String getOaid() {
        return getString("oaid");
    }

    public void setDeviceId(String deviceId) {
        putString("device_id", deviceId);
    }

    public String getDeviceId() {
        return getString("device_id");
    }

    /**
     * 保存配置中的 auth，即请求签名所用的密钥
     */
    public void setAuth(String auth) {
        putString("auth", auth);
    }

    /**
     * 获取请求签名所用的密钥，未下发时使用默认密钥
     */
    public String getEncryptKey() {
        String auth = getString("auth");
        // Null and empty both count as not set and give HashUtils' default key.
        return auth == null || auth.length() == 0 ? HashUtils.getDefaultKey() : auth;
    }
}
