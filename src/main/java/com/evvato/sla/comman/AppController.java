/*
 * Application subclass that holds process-wide state: a static reference to itself, a default
 * CookieManager, a lazily created Volley request queue, session token and key strings, and a
 * Handler-based timer. onCreate sets the singleton and installs the cookie manager before any
 * request is made, then starts two file loggers. Requests added through addToRequestQueue go
 * through a HurlStack, whose HttpURLConnection uses the default cookie handler. Cookies from the
 * responses can later be read back with getCookie.
 */
package com.evvato.sla.comman;

import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.evvato.sla.utils.AppUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.danylovolokh.androidlogger.AndroidLogger;
import com.hypertrack.hyperlog.HyperLog;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AppController extends MultiDexApplication {
    public static final String TAG = "AppController";

    private RequestQueue mRequestQueue;
    private static AppController mInstance;
    private CookieManager mCookieManager;
    private Runnable runnable;
    private Handler handler;
    /**
     * 15 minutes in milliseconds: 1000 * 60 * 15 = 900000.
     */
    private final int interval = 1000 * 60 * 15; // 15 minutes
    private String sessionToken=null;
    private String sessionKey=null;

    public AppController() {
    }

    static {
        // Runs once when the class loads, before any activity exists, so vector drawables can be
        // used from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object to anything that runs during the rest of
        // startup.
        mInstance = this;

        handler = new Handler();

        mCookieManager = new CookieManager();
        // Installed as the process-wide default, so every HttpURLConnection, including Volley's
        // HurlStack connections, stores and sends cookies through this manager.
        CookieHandler.setDefault(mCookieManager);

        File logFilesDir = AndroidLogger.getDefaultLogFilesDirectory(this);
        try {
            // The size argument is 20 * 1024 * 1024 = 20971520 bytes. An IOException is only
            // logged, and startup continues.
            AndroidLogger.initialize(this, logFilesDir, "SLALog", 20 * 1024 * 1024, false);
        } catch (IOException e) {
            AppUtils.Companion.logE("LoggerException", e.toString());
        }

        HyperLog.initialize(this);
        // HyperLog keeps only entries at Log.ERROR and above.
        HyperLog.setLogLevel(Log.ERROR);

    }


    /**
     * Replaces the stored runnable and schedules it to run once, after interval (15 minutes).
     */
    public void setTimer() {
        runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        handler.postDelayed(runnable, interval);
    }

    public void resetTimer() {
        // Does nothing until setTimer has run once. After that it cancels the pending run and
        // schedules a fresh one, which restarts the 15-minute countdown.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            setTimer();
        }
    }

    /**
     * Returns the cookies the default manager has stored. mCookieManager is set in onCreate, so
     * this needs onCreate to have run first.
     */
    public List<HttpCookie> getCookie() {
        CookieStore cookieJar = mCookieManager.getCookieStore();
        List<HttpCookie> cookies = cookieJar.getCookies();
        return cookies;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // An empty or null tag falls back to TAG, so all such requests share one tag that can be
        // used to cancel them together.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }


    /**
     * Created on first use with the application context, so it outlives activities. Every later
     * call returns the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack() {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    final HttpURLConnection connection = super.createConnection(url);
                    connection.setInstanceFollowRedirects(true); // follow redirects
                    return connection;
                }
            });
        }

        return mRequestQueue;
    }

    /**
     * Session values live only in memory and are lost when the process ends.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken=sessionToken;
    }
    public String getSessionToken() {
        return sessionToken;
    }

    public String getSessionKey(){
        return sessionKey;
    }
    public void setSessionKey(String key){
        this.sessionKey = key;
    }
}
