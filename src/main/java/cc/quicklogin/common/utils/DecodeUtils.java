/*
 * Maps each byte to one char of equal value through ISO-8859-1.
 */
package cc.quicklogin.common.utils;

import java.nio.charset.StandardCharsets;

/**
 * 隐藏字符串的还原入口。
 * 本工程不还原这些字节：按原样当作文本返回，需要隐藏名称的路径因此找不到任何厂商服务。
 */
public class DecodeUtils {

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
