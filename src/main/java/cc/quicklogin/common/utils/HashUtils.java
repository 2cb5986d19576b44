/*
 * Produces SHA-256 digests as uppercase hex through CryptoUtils.toHex and derives the default
 * request key as the digest of a fixed text.
 */
package cc.quicklogin.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class HashUtils {

    private static final String DEFAULT_KEY = "quicklogin.sdk.default.key";

    /**
     * SHA-256 摘要的十六进制文本（64个字符），失败时返回空串
     */
    public static String hash(String text) {
        try {
            // String.valueOf makes a null input hash the four letters null instead of failing.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return CryptoUtils.toHex(digest);
        } catch (Exception e) {
            LogUtils.error(e);
            return "";
        }
    }

    /**
     * 配置下发前使用的默认密钥
     */
    public static String getDefaultKey() {
        return hash(DEFAULT_KEY);
    }
}
