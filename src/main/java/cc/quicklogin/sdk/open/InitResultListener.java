package cc.quicklogin.sdk.open;

/**
 * 初始化结果监听
 */
public interface InitResultListener {
    /**
     * @param success 是否成功获取配置
     * @param msg 结果信息
     */
    void onComplete(boolean success, String msg);
}
