package cc.quicklogin.common.net;

import cc.quicklogin.common.exception.WebException;

/**
 * 请求回调，在请求线程中调用
 */
public interface RequestCallback {
    /**
     * @param data 服务端返回的 data 内容
     */
    void onSuccess(String data);

    void onError(WebException e);
}
