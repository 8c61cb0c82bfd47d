package com.evvato.sla.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the SLA server that BuildConfig.HOST names, on loopback at the caller's port. Its data
 * file (stubs/sla-server.json) holds the topic subscriptions, the civil ids of the known clients and
 * the TTLs. It answers under any path prefix:
 * GET .../meta, POST .../device/pair?appType=&amp;civilId=, GET .../device/session (x-device-reg-id
 * header) and POST .../logs, which keeps what HyperLog uploads.
 */
public class SlaServer {

    private final HttpServer mServer;
    private final JSONArray mSubscriptions;
    private final Set<String> mClients = new HashSet<>();
    private final long mOtpTtl;
    private final long mRequestTtl;
    private final Map<String, String> mRegIdByCivilId = new HashMap<>();
    private final Map<String, String> mOtpByRegId = new HashMap<>();
    private final List<String> mUploads = new ArrayList<>();
    private final SecureRandom mRandom = new SecureRandom();

    public SlaServer(int port, File dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        mSubscriptions = data.getJSONArray("subscriptions");
        JSONArray clients = data.getJSONArray("clients");
        for (int i = 0; i < clients.length(); i++) {
            mClients.add(clients.getString(i));
        }
        mOtpTtl = data.getLong("otpTtl");
        mRequestTtl = data.getLong("requestTtl");
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The last otp issued to a registration id, or null. */
    public synchronized String getOtp(String regId) {
        return mOtpByRegId.get(regId);
    }

    /** The bodies of the log uploads received so far. */
    public synchronized List<String> getUploads() {
        return new ArrayList<>(mUploads);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject answer;
        try {
            if (path.endsWith("/meta")) {
                answer = success(new JSONObject().put("subscriptions", mSubscriptions));
            } else if (path.endsWith("/device/pair")) {
                answer = pair(query(exchange).get("civilId"));
            } else if (path.endsWith("/device/session")) {
                answer = session(exchange.getRequestHeaders().getFirst("x-device-reg-id"));
            } else if (path.endsWith("/logs")) {
                mUploads.add(body);
                answer = success(new JSONObject());
            } else {
                answer = refusal("404", "NOT_FOUND", "No such endpoint: " + path);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject pair(String civilId) throws JSONException {
        if (civilId == null || !mClients.contains(civilId)) {
            return refusal("404", "CLIENT_UNKNOWN", "Unknown client");
        }
        if (mRegIdByCivilId.containsKey(civilId)) {
            return refusal("409", "CLIENT_ALREADY_REGISTERED", "Client already registered");
        }
        String regId = UUID.randomUUID().toString();
        mRegIdByCivilId.put(civilId, regId);
        return success(new JSONObject().put("deviceRegId", regId)
                .put("otpTtl", mOtpTtl).put("requestTtl", mRequestTtl));
    }

    private JSONObject session(String regId) throws JSONException {
        if (regId == null || !mRegIdByCivilId.containsValue(regId)) {
            return refusal("401", "DEVICE_NOT_PAIRED", "This device is not paired");
        }
        String otp = String.format("%06d", mRandom.nextInt(1000000));
        mOtpByRegId.put(regId, otp);
        return success(new JSONObject().put("otp", otp).put("otpTtl", mOtpTtl));
    }

    private static JSONObject success(JSONObject data) throws JSONException {
        return new JSONObject().put("status", "200").put("statusKey", "SUCCESS")
                .put("message", "Success").put("data", data);
    }

    private static JSONObject refusal(String status, String statusKey, String message) throws JSONException {
        return new JSONObject().put("status", status).put("statusKey", statusKey).put("message", message);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
