/*
 * Each subclass supplies a name, a content object and a shouldReport gate, and send ties them
 * together on the caller's thread: it checks the gate, reads the address, posts the JSON body
 * through HttpURLConnection and, only on a 2xx status, calls persistType. Any other outcome logs a
 * warning and returns false without persisting anything.
 */
package cn.jiguang.verifysdk.core.report;

import android.content.Context;

import cn.jiguang.verifysdk.util.Logger;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 上报的基类。send 先问 shouldReport，再把 {"type","itime","content"} POST 到上报地址，成功后
 * persistType 记下已上报。上报地址取自系统属性 jverify.report.url。
 */
public abstract class Report {
    public static final String URL_PROPERTY = "jverify.report.url";
    private static final String PREFS = "jverify_report";
    protected final long timestamp;

    public Report(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract String getReportName();

    protected abstract boolean shouldReport(Context context);

    public abstract JSONObject toJson();

    protected abstract JSONObject buildPayload();

    /**
     * Base bookkeeping: remembers when a report of this name was last sent.
     */
    protected void persistType(Context context) {
        // The stored value is the timestamp given at construction, not the time the send happened.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(getReportName(), timestamp).apply();
    }

    /**
     * Sends on the calling thread; true only when the receiver accepted the report.
     */
    public boolean send(Context context) {
        if (!shouldReport(context)) return false;
        // Read on every send, so the address can be set or changed at runtime; there is no
        // fallback value.
        String address = System.getProperty(URL_PROPERTY);
        if (null == address) {
            Logger.warn("Report", "no report url, set system property " + URL_PROPERTY);
            return false;
        }
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("type", getReportName());
            body.put("itime", timestamp);
            body.put("content", toJson());
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 200 or 204 gives 2 and passes, while 304
            // gives 3 and 500 gives 5, both failures.
            if (status / 100 != 2) {
                Logger.warn("Report", getReportName() + " report failed, http " + status);
                return false;
            }
            persistType(context);
            return true;
        } catch (Throwable e) {
            // Errors from building the body, opening the connection, writing or reading the status
            // all end here as false.
            Logger.warn("Report", getReportName() + " report failed", e);
            return false;
        } finally {
            // Runs on every exit after the connection was opened, including the early return for a
            // non-2xx status.
            if (null != connection) connection.disconnect();
        }
    }
}
