/*
 * Keeps the SDK's remote configuration in the "quick_login_sdk" preferences file through one
 * process-wide instance. Every setter writes the value to preferences, and most also keep an
 * in-memory copy. Getters read that copy or fall back to it. isConfigExpired, isForceUpdate and
 * needsUpdate decide when the configuration must be fetched again. Writers such as
 * ResponseParser.applyConfig fill the stored values, and markConfigUpdated restarts the expiry
 * window.
 */
package cc.quicklogin.sdk.support;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.common.utils.BasePreferences;

import java.util.concurrent.TimeUnit;

/**
 * 配置存储类
 * 负责管理SDK的各种配置信息
 */
public class ConfigStore extends BasePreferences {
    
    /**
     * volatile makes a fully built instance visible to threads that pass the unsynchronized null
     * check in getInstance.
     */
    private static volatile ConfigStore instance = null;
    /**
     * Null until markConfigUpdated runs in this process; until then the stored timestamp is read.
     */
    private Long lastUpdateTime;
    /**
     * Null until setForceUpdate runs; once set it shadows the stored flag for the rest of the
     * process.
     */
    private Boolean forceUpdate;
    private String operator;
    /**
     * These string fields are fallbacks: the matching getters return one only when the stored
     * preference is empty.
     */
    private String cmInfo;
    private String cuInfo;
    private String ctInfo;
    private String cm1Info;
    private String cm2Info;
    private String ct1Info;
    private String ct2Info;
    private String ct3Info;
    private String sconfigInfo;
    private String uaidSwitch;
    
    private ConfigStore(Context context) {
        super(context, "quick_login_sdk");
    }
    
    /**
     * 获取单例实例
     */
    public static ConfigStore getInstance(Context context) {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from each creating an instance.
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    // Only the context from the first call is used; contexts passed on later calls
                    // are ignored.
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * 获取上次更新时间
     */
    public long getLastUpdateTime() {
        if (lastUpdateTime != null) {
            return lastUpdateTime;
        }
        return getLong("config_info_last_update_time");
    }
    
    /**
     * 检查配置是否过期
     */
    public boolean isConfigExpired() {
        long updateTime = getLastUpdateTime();
        // With the default expiry of 10 minutes this is 600000 ms.
        long maxInterval = TimeUnit.MINUTES.toMillis(getConfigExp());
        // Example: last update at 1000000 ms with a 10-minute expiry means the configuration is
        // expired once the clock passes 1600000 ms.
        return System.currentTimeMillis() > updateTime + maxInterval;
    }
    
    /**
     * 标记配置已更新
     */
    public void markConfigUpdated() {
        // The time is cached and also persisted, so later processes read the same start of the
        // expiry window.
        lastUpdateTime = System.currentTimeMillis();
        putLong("config_info_last_update_time", lastUpdateTime);
    }
    
    /**
     * 设置强制更新标志
     */
    public void setForceUpdate(boolean force) {
        forceUpdate = force;
        putBoolean("force_update_config_info", forceUpdate);
    }
    
    /**
     * 检查是否需要强制更新
     */
    public boolean isForceUpdate() {
        if (forceUpdate != null) {
            return forceUpdate;
        }
        return getBoolean("force_update_config_info", false);
    }
    
    /**
     * 检查是否需要更新配置
     */
    public boolean needsUpdate() {
        // Either condition alone is enough to request a refresh.
        return isConfigExpired() || isForceUpdate();
    }
    
    /**
     * 检查配置是否已初始化
     */
    public boolean isConfigInit() {
        return getBoolean("config_info_init", false);
    }
    
    /**
     * 设置配置初始化状态
     */
    public void setConfigInit(boolean init) {
        putBoolean("config_info_init", init);
    }
    
    /**
     * 获取配置版本
     */
    public int getConfigVersion() {
        // Defaults to 2, the same value applyConfig uses when "configVersion" is absent.
        return getInt("config_version", 2);
    }
    
    /**
     * 设置配置版本
     */
    public void setConfigVersion(int version) {
        putInt("config_version", version);
    }
    
    /**
     * 获取运营商信息
     */
    public String getOperator() {
        String value = getString("operator_info");
        // The stored value wins. Example: if "operator_info" holds "" but setOperator("x") ran
        // earlier in this process, "x" is returned.
        return TextUtils.isEmpty(value) ? operator : value;
    }
    
    /**
     * 设置运营商信息
     */
    public void setOperator(String op) {
        operator = op;
        putString("operator_info", operator);
    }
    
    /**
     * 获取CM信息
     */
    public String getCmInfo() {
        String value = getString("cm_info");
        return TextUtils.isEmpty(value) ? cmInfo : value;
    }
    
    /**
     * 设置CM信息
     */
    public void setCmInfo(String info) {
        cmInfo = info;
        putString("cm_info", cmInfo);
    }
    
    /**
     * 获取CU信息
     */
    public String getCuInfo() {
        String value = getString("cu_info");
        return TextUtils.isEmpty(value) ? cuInfo : value;
    }
    
    /**
     * 设置CU信息
     */
    public void setCuInfo(String info) {
        cuInfo = info;
        putString("cu_info", cuInfo);
    }
    
    /**
     * 获取CT信息
     */
    public String getCtInfo() {
        String value = getString("ct_info");
        return TextUtils.isEmpty(value) ? ctInfo : value;
    }
    
    /**
     * 设置CT信息
     */
    public void setCtInfo(String info) {
        ctInfo = info;
        putString("ct_info", ctInfo);
    }
    
    /**
     * 获取CM1信息
     */
    public String getCm1Info() {
        String value = getString("cm1_info");
        return TextUtils.isEmpty(value) ? cm1Info : value;
    }
    
    /**
     * 设置CM1信息
     */
    public void setCm1Info(String info) {
        cm1Info = info;
        putString("cm1_info", cm1Info);
    }
    
    /**
     * 获取CM2信息
     */
    public String getCm2Info() {
        String value = getString("cm2_info");
        return TextUtils.isEmpty(value) ? cm2Info : value;
    }
    
    /**
     * 设置CM2信息
     */
    public void setCm2Info(String info) {
        cm2Info = info;
        putString("cm2_info", cm2Info);
    }
    
    /**
     * 获取CT1信息
     */
    public String getCt1Info() {
        String value = getString("ct1_info");
        return TextUtils.isEmpty(value) ? ct1Info : value;
    }
    
    /**
     * 设置CT1信息
     */
    public void setCt1Info(String info) {
        ct1Info = info;
        putString("ct1_info", ct1Info);
    }
    
    /**
     * 获取CT2信息
     */
    public String getCt2Info() {
        String value = getString("ct2_info");
        return TextUtils.isEmpty(value) ? ct2Info : value;
    }
    
    /**
     * 设置CT2信息
     */
    public void setCt2Info(String info) {
        ct2Info = info;
        putString("ct2_info", ct2Info);
    }
    
    /**
     * 获取CT3信息
     */
    public String getCt3Info() {
        String value = getString("ct3_info");
        return TextUtils.isEmpty(value) ? ct3Info : value;
    }
    
    /**
     * 设置CT3信息
     */
    public void setCt3Info(String info) {
        ct3Info = info;
        putString("ct3_info", ct3Info);
    }
    
    /**
     * 获取SConfig信息
     */
    public String getSconfigInfo() {
        String value = getString("sconfig_Info");
        return TextUtils.isEmpty(value) ? sconfigInfo : value;
    }
    
    /**
     * 设置SConfig信息
     */
    public void setSconfigInfo(String info) {
        sconfigInfo = info;
        putString("sconfig_Info", sconfigInfo);
    }
    
    /**
     * 获取UAID开关
     */
    public String getUaidSwitch() {
        String value = getString("uaid_switch");
        return TextUtils.isEmpty(value) ? uaidSwitch : value;
    }
    
    /**
     * 设置UAID开关
     */
    public void setUaidSwitch(String flag) {
        uaidSwitch = flag;
        putString("uaid_switch", uaidSwitch);
    }
    
    /**
     * 获取配置过期时间（分钟）
     */
    public int getConfigExp() {
        // Minutes, defaulting to 10; isConfigExpired converts this to milliseconds.
        return getInt("config_info_exp", 10);
    }
    
    /**
     * 设置配置过期时间（分钟）
     */
    public void setConfigExp(int exp) {
        putInt("config_info_exp", exp);
    }
    
    /**
     * 获取CM手机ID
     */
    public String getCmPhoneId() {
        // Unlike the info getters above, this and the following getters have no in-memory
        // fallback.
        return getString("cm_phone_id");
    }
    
    /**
     * 设置CM手机ID
     */
    public void setCmPhoneId(String id) {
        putString("cm_phone_id", id);
    }
    
    /**
     * 获取客户端有效性
     */
    public String getClientValid() {
        return getString("client_valid");
    }
    
    /**
     * 设置客户端有效性
     */
    public void setClientValid(String valid) {
        putString("client_valid", valid);
    }
    
    /**
     * 获取on_type配置
     */
    public String getOnType() {
        // Defaults to "2", matching the default applyConfig writes when "onType" is missing.
        return getString("on_type", "2");
    }
    
    /**
     * 设置on_type配置
     */
    public void setOnType(String type) {
        putString("on_type", type);
    }
}
