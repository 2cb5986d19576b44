/*
 * Base for JSON POST calls: a subclass supplies the path and may reshape the reply in handleData.
 * execute, run on a RequestQueue thread, posts the body, checks the reply code and calls the
 * callback once. post joins the quicklogin.server property with the path, writes buildBody(),
 * which holds the caller's params plus the stored key under auth, and returns the data field as
 * text. Failures become a WebException: the server's own code when it is non-zero, and
 * GENERAL_ERROR for a missing address or any other exception. Callbacks are skipped once
 * NetworkManager.release has interrupted the thread.
 */
package cc.quicklogin.common.net;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.common.exception.ErrorCode;
import cc.quicklogin.common.exception.ExceptionDispatcher;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类：以JSON向服务器地址POST，应答为 {"code":0,"msg":"","data":...}，code 为 0 时成功
 */
public abstract class BaseRequest {
    /**
     * 服务器地址的系统属性，如 http://host:port/ ；未设置时请求以 GENERAL_ERROR 失败
     */
    public static final String SERVER_PROPERTY = "quicklogin.server";

    protected final Context context;
    private final JSONObject params;
    private final RequestCallback callback;

    public BaseRequest(Context context, JSONObject params, RequestCallback callback) {
        // Keeps the application context, so a request that outlives an activity holds no reference
        // to it.
        this.context = context.getApplicationContext();
        this.params = params;
        this.callback = callback;
    }

    /**
     * 接口路径，如 "uaid/v2/auth/precheck/config"
     */
    public abstract String getPath();

    /**
     * 请求体：调用方的参数加上配置下发的 auth
     */
    protected JSONObject buildBody() throws JSONException {
        // When params is given, auth is added to that same object, so the caller's JSONObject
        // carries it afterwards; any auth the caller already set is overwritten.
        JSONObject body = params == null ? new JSONObject() : params;
        body.put("auth", CommonStore.getInstance(context).getEncryptKey());
        return body;
    }

    /**
     * 成功应答的 data 在交给回调前的处理，返回交给回调的内容
     */
    protected String handleData(String data) throws JSONException {
        return data;
    }

    /**
     * 在请求线程中执行；回调中抛出的WebException交给ExceptionDispatcher
     */
    void execute() {
        String data = null;
        WebException error = null;
        try {
            // A JSONException or other failure inside handleData is reported like a network
            // failure, through the GENERAL_ERROR branch below.
            data = handleData(post());
        } catch (WebException e) {
            error = e;
        } catch (Exception e) {
            LogUtils.error(e);
            // When e.getMessage() is null, the message ends in the text null.
            error = ErrorCode.GENERAL_ERROR.setMsg("网络请求失败：" + e.getMessage());
        }
        // 网络已释放时不再回调
        if (Thread.currentThread().isInterrupted() || callback == null) {
            return;
        }
        try {
            if (error == null) {
                callback.onSuccess(data);
            } else {
                callback.onError(error);
            }
        } catch (WebException e) {
            ExceptionDispatcher.getInstance().dispatch(e);
        }
    }

    private String post() throws Exception {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            throw ErrorCode.GENERAL_ERROR.setMsg("未设置服务器地址 " + SERVER_PROPERTY);
        }
        URL url = new URL(server.endsWith("/") ? server + getPath() : server + "/" + getPath());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting may take up to 5 s and each read up to 10 s before a
            // SocketTimeoutException, which execute turns into GENERAL_ERROR.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(buildBody().toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // An HTTP error status makes getInputStream throw IOException, which also ends as
            // GENERAL_ERROR.
            JSONObject response = new JSONObject(read(connection.getInputStream()));
            // A reply without a code defaults to 50005 and so fails here with the server's msg, or
            // with an empty message when msg is absent too.
            int code = response.optInt("code", ErrorCode.GENERAL_ERROR.getCode());
            if (code != ErrorCode.SUCCESS.getCode()) {
                throw new WebException(code, response.optString("msg"));
            }
            // An object or array in data comes back as its JSON text, a string as itself, JSON
            // null as "null", and a missing data field as an empty string.
            return response.has("data") ? String.valueOf(response.get("data")) : "";
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        // Collects raw bytes and decodes only once at the end, so a multi-byte UTF-8 character
        // split across two 4096-byte chunks stays intact.
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
