/*
 * Drives ApiClient's GET, POST, PUT, form-data, OTP replay and file calls against an HttpServer on
 * the loopback address, then checks both what arrived and what came back. Before calling, each
 * test sets answerStatus and answerBody, and answerCookie where needed. The handler records the
 * exchange in received and its body in receivedBody. The test waits for the listener's ApiResult
 * before reading those fields. The error tests cover a server "errors" object, an unknown error
 * type, a non-JSON 500 reply and a port nothing listens on.
 */
package com.evvato.sla;

import com.android.volley.Request;
import com.evvato.sla.comman.AppPreferences;
import com.evvato.sla.offlineOtp.activity.GenerateOfflineOTPActivity;
import com.evvato.sla.utils.DialogHelper;
import com.evvato.sla.volley.ApiClient;
import com.evvato.sla.volley.ApiErrorType;
import com.evvato.sla.volley.DataHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * ApiClient's public calls against a small HTTP server of the test's own: what reaches the server
 * and what reaches the listener, and the error mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    private String url;
    // what the server got last, and what it answers next
    private HttpExchange received;
    private String receivedBody;
    /**
     * Stays 200 unless a test sets it; the error tests use 400 and 500.
     */
    private int answerStatus = 200;
    /**
     * Has no default, so any test whose request reaches the server must set it first, or the
     * handler fails on the null.
     */
    private String answerBody;
    private String answerCookie;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default,
        // so parallel runs do not collide on a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before any reply is sent, so receivedBody is
            // complete by the time the listener sees the answer.
            receivedBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received = exchange;
            if (answerCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", answerCookie);
            }
            byte[] bytes = answerBody.getBytes(StandardCharsets.UTF_8);
            // The declared length matches the UTF-8 byte count, not the character count, so
            // multi-byte text is not cut short.
            exchange.sendResponseHeaders(answerStatus, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The URL is built from the port actually bound, and the path only has to match the "/"
        // context.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/items";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The wait's outcome is asserted, so a reply that never comes fails here instead of returning
     * null to the caller.
     */
    private ApiClient.ApiResult await(AtomicReference<ApiClient.ApiResult> result) {
        assertTrue(TestSupport.idleUntil(() -> result.get() != null));
        return result.get();
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void getSendsTheAuthorizationHeadersAndDeliversData() throws Exception {
        // The stored registration id is expected to come back as the x-device-reg-id header.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setDeviceRegId("reg-7");
        answerBody = "{\"status\":\"200\",\"statusKey\":\"SUCCESS\",\"message\":\"ok\",\"messageKey\":\"OK\",\"data\":{\"name\":\"first\"}}";
        // The Path attribute is set on purpose: the second call shows only the name=value part
        // being sent back.
        answerCookie = "JSESSIONID=abc123; Path=/";
        AtomicReference<ApiClient.ApiResult> first = new AtomicReference<>();
        ApiClient.getInstance().requestApiGet(url, first::set, true, true);

        ApiClient.ApiResult result = await(first);
        assertEquals("GET", received.getRequestMethod());
        assertEquals("application/json", received.getRequestHeaders().getFirst("Accept"));
        assertEquals("reg-7", received.getRequestHeaders().getFirst("x-device-reg-id"));
        assertNotNull(received.getRequestHeaders().getFirst("x-device-req-time"));
        assertTrue(result.success);
        assertEquals("first", result.getDataAsObject().getString("name"));
        assertEquals("SUCCESS", result.getStatus().getmStatusKey());
        assertEquals("ok", result.getStatus().getmMessage());
        assertEquals("OK", result.getStatus().getmMessageKey());

        // the session cookie the server set goes back with the device id
        AtomicReference<ApiClient.ApiResult> second = new AtomicReference<>();
        ApiClient.getInstance().requestApiGet(url, second::set, true, true);
        await(second);
        // Example: after "JSESSIONID=abc123; Path=/", the next request carries
        // "JSESSIONID=abc123;did=" followed by the device id. get returns a list, and its toString
        // wraps the values in brackets, so contains tests for a substring.
        assertTrue(received.getRequestHeaders().get("Cookie").toString().contains("JSESSIONID=abc123;did="));
    }

    @Test
    public void postSendsJsonAndDeliversTheResultsArray() throws Exception {
        // The reply has "results" rather than "data"; for POST the whole array of two objects is
        // delivered.
        answerBody = "{\"status\":\"200\",\"statusKey\":\"SUCCESS\",\"results\":[{\"id\":1},{\"id\":2}]}";
        AtomicReference<ApiClient.ApiResult> result = new AtomicReference<>();
        ApiClient.getInstance().requestApiPost(url, json("{\"civilId\":\"123\"}"), result::set, false, false);

        JSONArray data = await(result).getDataAsArray();
        assertEquals("POST", received.getRequestMethod());
        assertEquals("123", json(receivedBody).getString("civilId"));
        assertEquals(2, data.length());
    }

    @Test
    public void putSendsJsonAndDeliversTheFirstResult() throws Exception {
        // This is the same reply as the POST test, but PUT delivers only the first element, so id
        // is 1, not 2.
        answerBody = "{\"status\":\"200\",\"statusKey\":\"SUCCESS\",\"results\":[{\"id\":1},{\"id\":2}]}";
        AtomicReference<ApiClient.ApiResult> result = new AtomicReference<>();
        ApiClient.getInstance().requestApiPut(url, json("{\"name\":\"new\"}"), result::set, true, false);

        JSONObject data = await(result).getDataAsObject();
        assertEquals("PUT", received.getRequestMethod());
        assertEquals("new", json(receivedBody).getString("name"));
        assertEquals(1, data.getInt("id"));
    }

    @Test
    public void formDataCallsSendTheJsonFieldsFormEncoded() throws Exception {
        answerBody = "{\"status\":\"200\",\"statusKey\":\"SUCCESS\",\"data\":{\"saved\":true}}";
        AtomicReference<ApiClient.ApiResult> posted = new AtomicReference<>();
        ApiClient.getInstance().requestApiPostWithFormData(url, json("{\"a\":1,\"b\":\"x y\"}"), posted::set, true, true);

        assertTrue(await(posted).getDataAsObject().getBoolean("saved"));
        assertEquals("POST", received.getRequestMethod());
        assertTrue(received.getRequestHeaders().getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The space in "x y" arrives as "+", per form encoding. The pairs are compared as sets, so
        // the test does not depend on the order the fields are written in.
        assertEquals(new HashSet<>(Arrays.asList("a=1", "b=x+y")), new HashSet<>(Arrays.asList(receivedBody.split("&"))));

        AtomicReference<ApiClient.ApiResult> got = new AtomicReference<>();
        ApiClient.getInstance().requestApiGetWithFormData(url, got::set, true, true, true);
        assertTrue(await(got).getDataAsObject().getBoolean("saved"));
        assertEquals("GET", received.getRequestMethod());
        // The GET form-data call sends no body at all, yet it parses the same reply as the POST.
        assertEquals("", receivedBody);
    }

    @Test
    public void formDataReplyThatIsNoJsonObjectIsAParseError() throws Exception {
        // The HTML body comes with status 200, so the failure can only come from parsing the
        // reply, not from the HTTP status.
        answerBody = "<html>Service down</html>";
        AtomicReference<ApiClient.ApiResult> result = new AtomicReference<>();
        ApiClient.getInstance().requestApiPostWithFormData(url, json("{\"a\":1}"), result::set, true, true);

        assertFalse(await(result).success);
        assertEquals(ApiErrorType.PARSE_ERROR, result.get().error.getType());
    }

    @Test
    public void otpVerifyAndResendReplayAFormDataGetAsAGet() {
        answerBody = "{\"status\":\"200\",\"statusKey\":\"SUCCESS\",\"data\":{\"saved\":true}}";
        GenerateOfflineOTPActivity activity = Robolectric.buildActivity(GenerateOfflineOTPActivity.class).setup().get();
        AtomicReference<ApiClient.ApiResult> result = new AtomicReference<>();
        DataHandler handler = new DataHandler();
        handler.getActualJSON(ApiClient.REQUEST_API_FORM_DATA, activity, new DialogHelper(activity), new JSONObject(),
                Request.Method.GET, url, null, result::set, true, true);

        // Replaying the stored GET form-data request with both codes puts them in the query
        // string, as mOtp=123&eOtp=456.
        handler.onVerify("123", "456");
        assertTrue(await(result).success);
        assertEquals("GET", received.getRequestMethod());
        assertEquals("mOtp=123&eOtp=456", received.getRequestURI().getQuery());

        // Clearing the result makes the next wait block until the resend's own reply arrives.
        result.set(null);
        handler.onResend();
        assertTrue(await(result).success);
        assertEquals("GET", received.getRequestMethod());
        // The resend repeats the same GET without the OTP query.
        assertNull(received.getRequestURI().getQuery());
    }

    @Test
    public void fileCallDeliversTheRawBytes() {
        answerBody = "raw file";
        AtomicReference<ApiClient.ApiResult> result = new AtomicReference<>();
        ApiClient.getInstance().requestFileApi(Request.Method.GET, url, result::set, false);

        assertTrue(await(result).success);
        // The bytes are compared exactly: the file call delivers the body as sent, while still
        // asking for JSON in the Accept header.
        assertArrayEquals("raw file".getBytes(StandardCharsets.UTF_8), result.get().file);
        assertEquals("application/json", received.getRequestHeaders().getFirst("Accept"));
    }

    @Test
    public void errorsBodyBecomesTheApiError() {
        answerStatus = 400;
        // error_type picks the ApiErrorType constant by name, error_description becomes the
        // message and error_code becomes the code, which is 41 here.
        answerBody = "{\"errors\":{\"error_type\":\"TOKEN_EXPIRED\",\"error_description\":\"Session expired\",\"error_code\":41}}";
        AtomicReference<ApiClient.ApiResult> result = new AtomicReference<>();
        ApiClient.getInstance().requestApiGet(url, result::set, true, true);

        ApiClient.ApiResult failed = await(result);
        assertFalse(failed.success);
        assertEquals(ApiErrorType.TOKEN_EXPIRED, failed.error.getType());
        assertEquals("Session expired", failed.error.getMessage());
        assertEquals(41, failed.error.getCode());
    }

    @Test
    public void errorTypeThatNamesNoKnownTypeIsUnknown() {
        answerStatus = 400;
        // With no error_code in the body, the code is expected to be -1.
        answerBody = "{\"errors\":{\"error_type\":\"SOMETHING_ELSE\",\"error_description\":\"No\"}}";
        AtomicReference<ApiClient.ApiResult> result = new AtomicReference<>();
        ApiClient.getInstance().requestApiGet(url, result::set, true, true);

        assertEquals(ApiErrorType.UNKNOWN, await(result).error.getType());
        assertEquals(-1, result.get().error.getCode());
    }

    @Test
    public void serverErrorWithoutErrorsBodyIsAServerError() {
        answerStatus = 500;
        // The plain-text body has no "errors" object, so the type comes from the 500 status and
        // the message is a fixed text.
        answerBody = "Internal failure";
        AtomicReference<ApiClient.ApiResult> result = new AtomicReference<>();
        ApiClient.getInstance().requestApiGet(url, result::set, true, true);

        assertEquals(ApiErrorType.SERVER_ERROR, await(result).error.getType());
        assertEquals("Server error. Please try again later.", result.get().error.getMessage());
    }

    @Test
    public void closedPortIsNoConnection() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket right away yields a port that was free a moment
        // ago and has no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AtomicReference<ApiClient.ApiResult> result = new AtomicReference<>();
        ApiClient.getInstance().requestApiPost("http://127.0.0.1:" + closedPort + "/api", json("{}"), result::set, true, true);

        assertEquals(ApiErrorType.NO_CONNECTION_ERROR, await(result).error.getType());
    }
}
