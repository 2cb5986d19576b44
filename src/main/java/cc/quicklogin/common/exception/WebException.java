/*
 * Unchecked exception carrying an integer code and a message, used both for shared error constants
 * and for thrown request failures.
 */
package cc.quicklogin.common.exception;

/**
 * 网络及一键登录异常，带错误码与错误信息
 */
public class WebException extends RuntimeException {
    private final int code;
    private final String msg;

    public WebException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 以新的错误信息返回同码异常，共享的常量本身不变
     */
    public WebException setMsg(String msg) {
        // Creates a fresh instance with the same code, e.g. GENERAL_ERROR.setMsg("x") gives code
        // 50005 with message x.
        return new WebException(code, msg);
    }

    @Override
    public String toString() {
        return "WebException{code=" + code + ", msg=" + msg + "}";
    }
}
