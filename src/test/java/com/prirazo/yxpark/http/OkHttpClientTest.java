/*
 * Runs a loopback HTTP server that answers each request with a canned `answer`, and points the
 * static HttpUrl.Server at it. It drives OkHttpClient.post against that answer to check which
 * RetCodes reach onSuccess or onFailure and how the request body is signed. The server handler
 * stores the body and path it received in lastBody and lastPath. The callbacks set success,
 * failure and done, which post polls while running the main looper. tearDown stops the server and
 * clears the static login listener so the next test does not inherit it.
 */
package com.prirazo.yxpark.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirazo.yxpark.bean.ResSmsCode;
import com.prirazo.yxpark.bean.UserInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** OkHttpClient.post against a local HTTP answer: the RetCode rules and the request's signature. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes lastBody and lastPath and reads answer,
     * while the test thread does the opposite.
     */
    private volatile String answer;
    private volatile String lastBody;
    private volatile String lastPath;
    /**
     * Reset by post before every call, so each assertion sees only the outcome of the latest
     * answer.
     */
    private Object success;
    private String failure;
    private boolean done;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the port actually chosen is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies the request body until read reports no more bytes.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            lastBody = buf.toString("UTF-8");
            lastPath = exchange.getRequestURI().getPath();
            // answer must be set before the request arrives; post always sets it first.
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The request is expected to reach this local server whatever host the caller's URL names,
        // keeping only the path (checked in successCodesGiveTheParsedBean).
        HttpUrl.Server = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        OkHttpClient.setLoginListener(null);
    }

    private void post(String answerText) throws Exception {
        post(answerText, "http://203.0.113.10:5001/api/Users/Smscode");
    }

    private void post(String answerText, String url) throws Exception {
        answer = answerText;
        success = null;
        failure = null;
        done = false;
        OkHttpClient.post(new OkHttpClient.OnApiResponse<ResSmsCode>() {
            @Override
            public void onSuccess(Object data) {
                success = data;
                done = true;
            }

            @Override
            public void onFailure(String message) {
                failure = message;
                done = true;
            }
        }, url, new ResSmsCode(), new JSONObject().put("MobileNumber", "13800000000"), null);
        // Waits up to 10 s, each round running queued main-looper tasks and then sleeping 10 ms;
        // if neither callback fires in time, the "no answer" assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done);
    }

    @Test
    public void successCodesGiveTheParsedBean() throws Exception {
        // RetCodes 0, 4 and 1006 must all be treated as success and yield the parsed Data.
        for (int code : new int[]{0, 4, 1006}) {
            post("{\"RetCode\":" + code + ",\"Message\":\"ok\",\"Data\":{\"AuthCode\":\"1234\"}}");
            assertNull(failure);
            assertEquals("1234", ((ResSmsCode) success).Data.AuthCode);
        }
        assertEquals("/api/Users/Smscode", lastPath);
    }

    @Test
    public void expiredTokenClearsUserAndAsksForLogin() throws Exception {
        UserInfo.buildLoginInfo("13800000000", "token", 2, null);
        final boolean[] asked = {false};
        OkHttpClient.setLoginListener(() -> asked[0] = true);
        post("{\"RetCode\":5,\"Message\":\"expired\"}");
        assertEquals("您的账号已失效，请重新登录！", failure);
        assertNull(UserInfo.sharedUserInfo().AccessToken);
        assertTrue(asked[0]);
    }

    @Test
    public void otherCodesGiveMessageAndBadBodiesGiveBusy() throws Exception {
        post("{\"RetCode\":2,\"Message\":\"验证码错误\"}");
        assertEquals("验证码错误", failure);
        // A body that is not JSON gives the same busy message as a parse failure.
        post("<html>not json</html>");
        assertEquals("系统繁忙", failure);
    }

    @Test
    public void parkingPointsThatFailToParseGiveBusy() throws Exception {
        // RetCode 0 alone is not enough: for this path, Data that fails to parse still ends in the
        // busy message.
        post("{\"RetCode\":0,\"Data\":{\"Items\":[{\"Name\":\"lot\"}]}}",
                "http://203.0.113.10:5001/api/Parkings/GetParkingCurrentPointInfo");
        assertEquals("系统繁忙", failure);
    }

    @Test
    public void bodyIsSignedOverItsOtherKeys() throws Exception {
        post("{\"RetCode\":0,\"Data\":{}}");
        JSONObject body = new JSONObject(lastBody);
        assertEquals(HttpUrl.AppId, body.getString("AppId"));
        assertTrue(body.getString("Nonce").matches("\\d{10}"));
        // Sign is removed first so that the string is rebuilt from the remaining keys only.
        String sign = (String) body.remove("Sign");
        // The expected string joins key=value pairs with & in alphabetical key order, and AppId
        // and Nonce come from the body itself.
        assertEquals("AppId=" + HttpUrl.AppId + "&MobileNumber=13800000000&Nonce=" + body.getString("Nonce"),
                OkHttpClient.Auth.generateSignforJSON(body));
        assertEquals(OkHttpClient.Auth.hmacSHA256(OkHttpClient.Auth.generateSignforJSON(body), HttpUrl.SecretKey), sign);
        // Recomputes the HMAC with the standard JCE Mac and Base64 encoding, so hmacSHA256 is
        // checked against an independent result and not only against itself.
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(HttpUrl.SecretKey.getBytes("UTF-8"), "HmacSHA256"));
        assertEquals(java.util.Base64.getEncoder().encodeToString(mac.doFinal(
                OkHttpClient.Auth.generateSignforJSON(body).getBytes("UTF-8"))), sign);
    }
}
