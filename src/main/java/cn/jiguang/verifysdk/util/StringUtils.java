/*
 * Null and "" count as empty, while a single space " " does not.
 */
package cn.jiguang.verifysdk.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return null == s || s.length() == 0;
    }
}
