/*
 * Single-method callback through which an OAID lookup delivers its result.
 */
package cc.quicklogin.common.oaid;

/**
 * OAID 获取结果回调，未取到时为空串
 */
public interface OaidCallback {
    void onOaid(String oaid);
}
