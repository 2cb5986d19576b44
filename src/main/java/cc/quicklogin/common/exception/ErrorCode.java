/*
 * Holds the shared WebException constants whose code and message travel through the SDK's
 * callbacks. BaseRequest compares each server code with SUCCESS (0). It uses GENERAL_ERROR for a
 * missing server address, a failed request and a reply without a code, deriving its own messages
 * through setMsg.
 */
package cc.quicklogin.common.exception;

/**
 * 错误码，授权页相关的错误码与授权页广播的结果码一致
 */
public class ErrorCode {
    public static final WebException SUCCESS = new WebException(0, "成功");
    public static final WebException APP_KEY_EMPTY = new WebException(50001, "appKey不能为空");
    public static final WebException NETWORK_UNAVAILABLE = new WebException(50002, "网络不可用");
    public static final WebException SIM_NOT_READY = new WebException(50003, "SIM卡未就绪");
    public static final WebException PROXY_NOT_ALLOWED = new WebException(50004, "请关闭网络代理后重试");
    public static final WebException GENERAL_ERROR = new WebException(50005, "一键登录失败");
    public static final WebException TIMEOUT = new WebException(50006, "获取取号信息超时");
    // 服务端要求立即走联通升级取号
    public static final WebException CU_UPGRADE_REQUIRED = new WebException(50007, "需要联通升级取号");
    // 应用已失活，SDK随即释放资源
    public static final WebException DEACTIVATED = new WebException(50008, "应用已失活");
    public static final WebException USER_CANCEL = new WebException(50102, "用户取消登录");
    public static final WebException HIDE_INFO = new WebException(50107, "授权页关键信息不可见");
}
