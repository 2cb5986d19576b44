/*
 * Checks that an SdkTypeReport is posted only when its pair of numbers differs from the one before
 * it. A local HTTP server records every JSON body posted to /report, and the report URL system
 * property points the reports at that server. The four sends run in a fixed order, and each
 * assertion depends on the sends before it.
 */
package cn.jiguang.verifysdk.core;

import cn.jiguang.verifysdk.core.report.Report;
import cn.jiguang.verifysdk.core.report.SdkTypeReport;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SdkTypeReportTest {
    @Test
    public void sendsOnlyNewTypes() throws Exception {
        List<JSONObject> received = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            try {
                received.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (org.json.JSONException e) {
                // The handler may only throw IOException, so a body that is not JSON is wrapped.
                throw new java.io.IOException(e);
            }
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(Report.URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            // The first argument changes on every call, so only the pair decides. (0,0) with
            // nothing sent before is expected not to post; (1,2) posts; (1,2) again is skipped;
            // (0,0) then differs and posts.
            assertFalse(new SdkTypeReport(1L, 0, 0).send(app));
            assertTrue(new SdkTypeReport(2L, 1, 2).send(app));
            assertFalse(new SdkTypeReport(3L, 1, 2).send(app));
            assertTrue(new SdkTypeReport(4L, 0, 0).send(app));
            // Only the two sends that returned true reach the server, in sending order.
            assertEquals(2, received.size());
            assertEquals("sdk_type", received.get(0).getString("type"));
            // The content nests the pair as the "verfy" array under "sdk" and holds nothing from
            // the first argument.
            assertEquals("{\"sdk\":{\"verfy\":[1,2]}}", received.get(0).getJSONObject("content").toString());
            assertEquals("[0,0]", received.get(1).getJSONObject("content").getJSONObject("sdk").getJSONArray("verfy").toString());
        } finally {
            server.stop(0);
            // Clearing the property keeps later tests from posting to the stopped server.
            System.clearProperty(Report.URL_PROPERTY);
        }
    }
}
