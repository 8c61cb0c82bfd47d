package com.hypertrack.hyperlog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hypertrack.hyperlog.error.HLErrorResponse;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for HyperLog, which no registry here serves. It keeps the level and the collector URL;
 * pushLogs POSTs the log lines it holds as a JSON array off the main thread and calls back on the
 * main thread. The app logs nothing through HyperLog, so the batch it holds is empty. The system
 * property {@value #URL_PROPERTY}, when set, takes the place of the URL, so that a push can reach
 * a collector on this machine.
 */
public class HyperLog {

    public static final String URL_PROPERTY = "hyperlog.url";

    private static int sLogLevel;
    private static String sUrl;
    private static final JSONArray sLogs = new JSONArray();

    public static void initialize(Context context) {
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static void setURL(String url) {
        sUrl = url;
    }

    public static void pushLogs(Context context, boolean compress, final HLCallback callback) {
        final String url = System.getProperty(URL_PROPERTY, sUrl);
        final String body = sLogs.toString();
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String message;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    message = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    connection.disconnect();
                } catch (IOException e) {
                    message = e.toString();
                }
                final int status = code;
                final String answer = message;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status >= 200 && status < 300) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onError(new HLErrorResponse(status, answer));
                        }
                    }
                });
            }
        }).start();
    }
}
