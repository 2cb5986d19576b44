/*
 * Maps a numeric carrier type to a two-letter code: 1, 2 and 3 each get their own code, and any
 * other value, such as 0 or a negative, yields "XX".
 */
package cc.quicklogin.common.carrier;

public class CarrierCodes {

    public static String toCode(int type) {
        String ret = "XX";

        switch (type) {
            case 1:
                ret = "CM";
                break;
            case 2:
                ret = "CU";
                break;
            case 3:
                ret = "CT";
                break;
        }

        return ret;
    }
}
