/*
 * Symmetric helpers: encrypt turns UTF-8 text into uppercase hex ciphertext, and decrypt reverses
 * it with the same key string. Neither throws; any failure is logged and yields an empty string.
 */
package cc.quicklogin.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具
 * AES 加密，密钥取 key 的 MD5，密文为十六进制文本
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密，失败时返回空串
     */
    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // With PKCS5 padding the output is a whole number of 16-byte blocks, e.g. 5 bytes of
            // text give 16 bytes, which is 32 hex characters.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return toHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtils.error(e);
            return "";
        }
    }

    /**
     * 解密十六进制密文，失败时返回空串
     */
    public static String decrypt(String hex, String key) {
        try {
            // An odd-length input drops its last character; a non-hex pair throws
            // NumberFormatException, which is caught below.
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.error(e);
            return "";
        }
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        // MD5 yields 16 bytes, so any key string gives an AES-128 key.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(md5, "AES");
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes positive, e.g. -1 becomes 255 and prints as
            // FF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
