package cc.quicklogin.common.utils;

/**
 * 编码工具
 */
public class CodeUtils {

    /**
     * 以大写 36 进制表示整数，如掩码号码的数字 1381234 得到 "TLRM"
     */
    public static String encode(int value) {
        return Integer.toString(value, 36).toUpperCase();
    }
}
