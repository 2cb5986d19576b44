/*
 * Binder interface exposing an identifier, a tracking-limit flag and a support flag.
 */
package cc.quicklogin.common.oaid;

import android.os.IInterface;

/**
 * 厂商标识服务的接口
 */
public interface OaidInterface extends IInterface {
    String getOaid();

    boolean isLimitTrackingEnabled();

    boolean isSupported();
}
