/*
 * STAND-IN for the QuickLogin backend, a sign-in service that cannot be had here. One small HTTP
 * server on 127.0.0.1 with a free port, serving the paths the SDK's requests use. It accepts the
 * app keys it is made with and answers from the SIM number and carrier that a test or example
 * sets: config (encrypted as ResponseParser.applyConfig reads it), client-valid, pre-fetch, token,
 * access-code and site-login, with masked numbers and fresh tokens, and errors for an unknown
 * key, no SIM or another carrier's SIM. Not shipped in the SDK jar.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cc.quicklogin.common.utils.CryptoUtils;
import cc.quicklogin.common.utils.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.Sim;

public class QuickLoginServer {
    private static final String PREFIX = "/uaid/v2/auth/";

    private final Set<String> appKeys;
    private final Map<String, String> keyByAuth = new ConcurrentHashMap<>();
    private final Map<String, String> config = new ConcurrentHashMap<>();
    private final Set<String> carrierInfos = ConcurrentHashMap.newKeySet();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private volatile String number;
    private volatile String carrier;
    private volatile long delayMs;
    private HttpServer server;

    /** A server that accepts these app keys. */
    public QuickLoginServer(String... appKeys) {
        this.appKeys = new HashSet<>(Arrays.asList(appKeys));
    }

    public QuickLoginServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The address to put in the SDK's "quicklogin.server" property. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The SIM the carrier gateways see: its number and carrier "cm", "cu" or "ct"; a null number means no SIM. */
    public void setSim(String number, String carrier) {
        this.number = number;
        this.carrier = carrier;
    }

    /** A config entry such as "uas", "onType", "sconfig", "status", "exp". */
    public void setConfig(String name, String value) {
        config.put(name, value);
    }

    /** Carrier infos the config carries ("cm", "cu", "ct", "cm1", "ct1", ...), each computed from the app key. */
    public void addCarrierInfo(String... names) {
        carrierInfos.addAll(Arrays.asList(names));
    }

    /** Answers to pre-fetch, token and access-code requests (and to an unknown path) come this many milliseconds late. */
    public void setDelay(long delayMs) {
        this.delayMs = delayMs;
    }

    /** How many requests came to a path such as "uaid/v2/auth/cm/prefetch". */
    public int hits(String path) {
        AtomicInteger count = hits.get("/" + path);
        return count == null ? 0 : count.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        JSONObject answer;
        try {
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            answer = path.equals(PREFIX + "precheck/config") ? config(body) : serve(path, body);
        } catch (JSONException e) {
            answer = error(40000, "请求格式错误");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject config(JSONObject body) throws JSONException {
        String key = body.optString("key");
        if (!appKeys.contains(key)) {
            return error(40001, "appKey无效：" + key);
        }
        String auth = HashUtils.hash(Sim.freshToken(key));
        keyByAuth.put(auth, key);
        JSONObject json = new JSONObject()
                .put("auth", auth)
                .put("status", "2")
                .put("uas", "1")
                .put("onType", "2")
                .put("sconfig", "{\"cm\":\"2\",\"ct\":\"3\"}");
        for (Map.Entry<String, String> entry : config.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        for (String name : carrierInfos) {
            json.put(name, new JSONObject()
                    .put("appId", name.toUpperCase() + HashUtils.hash(name + key).substring(0, 8))
                    .put("appKey", HashUtils.hash(key + name).substring(0, 16)).toString());
        }
        return ok(CryptoUtils.encrypt(json.toString(), HashUtils.getDefaultKey()));
    }

    private JSONObject serve(String path, JSONObject body) throws JSONException {
        String key = keyByAuth.get(body.optString("auth"));
        if (key == null) {
            return error(40001, "appKey无效或未获取配置");
        }
        if (path.equals(PREFIX + "client/valid")) {
            return ok(new JSONObject().put("clientValid", HashUtils.hash(key + "client")));
        }
        if (path.equals(PREFIX + "site/login")) {
            return ok(new JSONObject().put("key", key).put("mobile", body.optString("mobile")));
        }
        sleep();
        String simNumber = number;
        String simCarrier = carrier;
        if (simNumber == null) {
            return error(40002, "未检测到SIM卡");
        }
        String operator;
        switch (path.substring(PREFIX.length())) {
            case "prefetch":
                operator = simCarrier;
                break;
            case "cm/prefetch":
                operator = "cm";
                break;
            case "ct/prefetch":
            case "ct/token":
                operator = "ct";
                break;
            case "access/code":
                operator = body.optString("operator");
                break;
            default:
                return error(40004, "未知接口：" + path);
        }
        if (!operator.equals(simCarrier)) {
            return error(40003, "非" + operator + "号码");
        }
        if (path.endsWith("access/code")) {
            return ok(new JSONObject().put("accessCode", Sim.freshToken("AC")));
        }
        return ok(new JSONObject()
                .put("token", Sim.freshToken(operator.toUpperCase()))
                .put("mobile", Sim.mask(simNumber))
                .put("operatorTypeStr", operator)
                .put("authCode", path.endsWith("ct/prefetch") ? Sim.freshToken("") : null)
                .put("operatorAppId", operator.toUpperCase() + HashUtils.hash(operator + key).substring(0, 8))
                .put("expiredTime", 3600));
    }

    private void sleep() {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "成功").put("data", data);
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
