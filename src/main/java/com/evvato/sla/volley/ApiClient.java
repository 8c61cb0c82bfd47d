/*
 * Sends HTTP requests through a shared Volley request queue and turns each JSON reply or Volley
 * error into an ApiResult that goes to an ApiResponse callback. The public entry points choose the
 * HTTP method and one of four ways to send: a JSON body, a form-encoded body, a raw byte download,
 * or a blocking call that waits on a RequestFuture. Each request first drops any cached entry for
 * its url, gets its headers from addAuthorization and gets the same retry policy before it is
 * queued. Successful replies go through parseResponse, which may rewrite the reply through
 * DataHandler, fills an ApiStatus and picks the payload; failures go through parseErrorResponse.
 * The activity, dialog helper, preferences and OTP url are static, are set by the three-argument
 * getInstance, and are shared by every caller until they are set again.
 */
package com.evvato.sla.volley;

import android.provider.Settings;
import android.text.TextUtils;

import com.evvato.sla.R;
import com.evvato.sla.comman.AppController;
import com.evvato.sla.comman.AppPreferences;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.utils.AppUtils;
import com.evvato.sla.utils.AuthHelper;
import com.evvato.sla.utils.DialogHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request carries its listener and parsing flags in method parameters captured by its
 * anonymous callbacks, so concurrent requests keep their own settings. The only context they share
 * is the static one set by getInstance.
 */
public class ApiClient {
    

    /**
     * Passed as the tag to parseResponse, and from there to DataHandler, for replies to JSON-body
     * requests. REQUEST_API_FORM_DATA plays the same role for form-encoded requests, so
     * DataHandler can tell the two kinds apart.
     */
    public static final String REQUEST_API = "request_api";
    public static final String REQUEST_API_FORM_DATA = "request_api_form_data";
    public static final String FILE_UPLOAD_TAG = "file_upload";

    //max retries of api calls
    private static final int MAX_RETRIES = 2;
    //waiting time for api call
    private static final int TIME_OUT_MILLIS = 60000;

    private static final String TAG = "<<<<Api Response>>>>";
    private static final String REQUEST_TAG = "<<<< Request >>>>";

    /**
     * Created eagerly when the class loads, so both getInstance overloads return this one object.
     * The no-argument overload leaves the static context as it was last set.
     */
    private static ApiClient mInstance = new ApiClient();
    /**
     * Read by parseResponse when a reply arrives, not when the request is made. While it or
     * mBaseActivity is null, the DataHandler rewrite is skipped.
     */
    private static DialogHelper mDialogHelper;
    private static AppPreferences mPreferences;
    private static BaseActivity mBaseActivity;
    /**
     * Compared in parseResponse as otpUrl.contains(url), so a request url matches when it is a
     * substring of this value, not the other way round.
     */
    private static String otpUrl;

    public static synchronized ApiClient getInstance() {
        return mInstance;
    }


    // to check JsonObject or JsonArray
    private boolean mIsJSONObject = true;
    // to check JSON_Data or unwrap data
    private boolean mIsData = true;

    /**
     * Receives the ApiResult of a request. Queued requests call it from Volley's delivery
     * callbacks, while the blocking variants call it on the thread that waited.
     */
    public interface ApiResponse<T> {
        void onCompletion(T result);
    }

    public interface Listener<T, U> {
        void onResponse(T data, ApiStatus status);

        void onError(U error);
    }





    /**
     * Overwrites the shared context for every request, including queued ones whose replies are not
     * yet parsed, because parseResponse reads these statics only when a reply arrives. Preferences
     * are loaded from the given activity.
     */
    public static synchronized ApiClient getInstance(BaseActivity baseActivity, DialogHelper dialogHelper, String otpUrl) {
        mBaseActivity = baseActivity;
        mDialogHelper = dialogHelper;
        mPreferences = AppPreferences
                .getInstance(mBaseActivity);
        ApiClient.otpUrl = otpUrl;
        return mInstance;
    }


    /**
     * This method is for requestApi {@code RequestMethod}.GET
     *
     * @param url           String Request Url
     * @param listener      ApiResponse Listener Callback
     * @param isJSONObject  parsing return data either JSONObject or JSONArray
     * @param isData        parsing return data either JSON_Data or unwrap data
     */
    public void requestApiGet(String url, final ApiResponse<ApiResult> listener,
                              boolean isJSONObject, boolean isData) {
        // Delegates with isAsync true, so the request is queued and this call returns at once.
        requestApiGet(url, listener, true, isJSONObject, isData);
    }

    /**
     * Queues an ordinary GET through the asynchronous requestApi, with the same headers and
     * REQUEST_API tag as requestApiGet.
     */
    public void requestFCMApiGet(String url, final ApiResponse<ApiResult> listener,
                              boolean isJSONObject, boolean isData) {
        requestApi(Request.Method.GET, url, null, listener, isJSONObject, isData);
    }

    /**
     * This method is for requestApi {@code RequestMethod}.GET
     *
     * @param url           String Request Url
     * @param listener      ApiResponse Listener Callback
     * @param isAsync true for an asynchronous request, false to block until the response arrives
     * @param isJSONObject  parsing return data either JSONObject or JSONArray
     * @param isData        parsing return data either JSON_Data or unwrap data
     */

    public void requestApiGet(String url, final ApiResponse<ApiResult> listener, boolean isAsync,
                              boolean isJSONObject, boolean isData) {
        // The blocking branch waits on the calling thread until the reply or the final error
        // arrives, which can take as long as the whole retry policy. It must not run on the thread
        // that Volley delivers responses on, because delivery to the future would then wait behind
        // this call.
        if (isAsync) {
            requestApi(Request.Method.GET, url, null, listener, isJSONObject, isData);
        } else {
            requestApi(Request.Method.GET, url, null, listener, false, isJSONObject, isData);
        }

    }

    /**
     * This method is for requestApi form data {@code RequestMethod}.GET
     *
     * @param url           String Request Url
     * @param listener      ApiResponse Listener Callback
     * @param extaraData    if false, the parsing flags are ignored and both treated as false
     * @param isJSONObject  parsing return data either JSONObject or JSONArray
     * @param isData        parsing return data either JSON_Data or unwrap data
     */

    public void requestApiGetWithFormData(String url, final ApiResponse<ApiResult> listener, boolean extaraData,
                              boolean isJSONObject, boolean isData) {
        if (extaraData) {
            requestApiWithFormData(Request.Method.GET, url, null, listener, isJSONObject, isData);
        } else {
            requestApiWithFormData(Request.Method.GET, url, null, listener, false, false);
        }

    }

    /**
     * This method is for requestPost request {@code RequestMethod}.POST
     *
     * @param url           String Request Url
     * @param json          JSONObject request
     * @param listener      ApiResponse Listener Callback
     * @param isJSONObject  parsing return data either JSONObject or JSONArray
     * @param isData        parsing return data either JSON_Data or unwrap data
     */


    public void requestApiPost(String url, JSONObject json, final ApiResponse<ApiResult> listener,
                               boolean extaraData, boolean isJSONObject, boolean isData) {
        if (extaraData) {
            requestApi(Request.Method.POST, url, json, listener, isJSONObject, isData);
        } else {
            // With extaraData false both flags become false, so parseResponse takes the results
            // array as the data instead of the data object. For example, a reply holding results
            // [1,2] yields that array whatever flags the caller passed.
            requestApi(Request.Method.POST, url, json, listener, false, false);
        }
    }

    public void requestApiPostWithFormData(String url, JSONObject json, final ApiResponse<ApiResult> listener,
                                           boolean extaraData, boolean isJSONObject, boolean isData) {
        if (extaraData) {
            requestApiWithFormData(Request.Method.POST, url, json, listener, isJSONObject, isData);
        } else {
            // Same flag override as requestApiPost: with extaraData false, the form request's
            // reply is read from its results array.
            requestApiWithFormData(Request.Method.POST, url, json, listener, false, false);
        }
    }

    /**
     * Blocking variant: it queues a JsonObjectRequest whose success and error listener are both
     * the same RequestFuture, then waits on future.get() and parses on the calling thread. The
     * method and json arguments reach parseResponse, which uses them for logging and passes them
     * to DataHandler.
     */
    private void requestApi(int method, String url, JSONObject json, final ApiResponse<ApiResult> listener,
                            boolean extaraData, boolean isJSONObject, boolean isData) {
        //drop any cached response for this url
        AppController.getInstance().getRequestQueue().getCache().remove(url);

        // The future is both listeners, so whichever of success or error comes first completes it,
        // and get() returns or throws once.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest eRequest = new JsonObjectRequest(Request.Method.GET, url, null, future, future) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers on each network attempt, so every retry rebuilds them
                // with the current session cookie and timestamp.
                HashMap<String, String> params = new HashMap<String, String>();
                addAuthorization(params);
                return params;
            }
        };

        // A 60000 ms timeout, 2 retries and the default backoff multiplier of 1 allow up to 3
        // attempts, with timeouts of 60 s, 120 s and 240 s as each one doubles, about 7 minutes in
        // all before the error is delivered.
        eRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MILLIS,
                MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //add request to queue
        AppController.getInstance().addToRequestQueue(eRequest);

        try {
            JSONObject response = future.get(); // this will block
            // Parsing runs on the waiting thread, so the listener is called on that thread and not
            // on Volley's delivery thread.
            parseResponse(REQUEST_API, method, url, json, response, listener, isJSONObject, isData);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            // Volley completes the future with the VolleyError, and get() wraps it in an
            // ExecutionException. Unwrapping keeps the subtype so getVolleyApiError can map it,
            // for example a TimeoutError to TIMEOUT_ERROR. Any other cause is wrapped in a plain
            // VolleyError with no response, which maps to UNKNOWN.
            if (e.getCause() instanceof VolleyError) {
                parseErrorResponse((VolleyError) e.getCause(), listener);
            } else {
                parseErrorResponse(new VolleyError(e), listener);
            }
        }

    }

    /**
     * Downloads the raw body and hands it to the listener in ApiResult.file with success true.
     * Data, apiStatus and error stay unset. The reply never passes through parseResponse, so there
     * is no DataHandler rewrite, no AuthHelper handling and no timer reset.
     */
    public void requestFileApi(final int method, final String url, final ApiResponse<ApiResult> listener,
                               boolean isJSONObject) {
        AppController.getInstance().getRequestQueue().getCache().remove(url);
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        ApiResult apiResult = new ApiResult();
                        // The whole body is held in memory as a single byte array.
                        apiResult.file = response;
                        apiResult.success = true;
                        listener.onCompletion(apiResult);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A cause that is itself a VolleyError is unwrapped so its subtype can be
                        // mapped. Otherwise the error is mapped as it is, keeping its type and
                        // response body.
                        if (error.getCause() instanceof VolleyError) {
                            final VolleyError volleyError = (VolleyError) error.getCause();
                            parseErrorResponse(volleyError, listener);
                        } else {
                            parseErrorResponse(error, listener);
                        }

                    }
                }, null) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                addAuthorization(headers);
                return headers;
            }

        };
        // Same retry policy as the other requests: up to 3 attempts with timeouts growing from 60
        // s.
        request.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MILLIS, MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }



    /**
     * Same blocking path as the blocking requestApi. Only the tag passed to parseResponse differs,
     * so DataHandler sees REQUEST_API_FORM_DATA.
     */
    private void requestApiWithFormData(int method, String url, JSONObject json, final ApiResponse<ApiResult> listener,
                                        boolean extaraData, boolean isJSONObject, boolean isData) {

        //drop any cached response for this url
        AppController.getInstance().getRequestQueue().getCache().remove(url);

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest eRequest = new JsonObjectRequest(Request.Method.GET, url, null, future, future) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                addAuthorization(params);
                return params;
            }
        };

        eRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MILLIS,
                MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //add request to queue
        AppController.getInstance().addToRequestQueue(eRequest);

        try {
            JSONObject response = future.get(); // this will block
            parseResponse(REQUEST_API_FORM_DATA, method, url, json, response, listener, isJSONObject, isData);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            if (e.getCause() instanceof VolleyError) {
                parseErrorResponse((VolleyError) e.getCause(), listener);
            } else {
                parseErrorResponse(new VolleyError(e), listener);
            }
        }

    }

    /**
     * make json string to Hashmap
     *
     * @param jsonobj
     * @return map of keys to string values
     * @throws JSONException
     */
    public static Map<String, String> toMap(JSONObject jsonobj) throws JSONException {
        // Reads each top-level key with getString, which turns numbers and booleans into their
        // text and nested objects or arrays into their JSON text, while a JSON null becomes the
        // string "null". For example, {"a":1,"b":true} gives a to "1" and b to "true". The map's
        // iteration order is not the order of the JSON.
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = jsonobj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonobj.getString(key));
        }
        return map;
    }

    /**
     * Queues a JsonObjectRequest with the given method and body and returns at once. The anonymous
     * listeners capture the url, body and flags, so each reply is parsed with the settings of its
     * own request.
     */
    private void requestApi(final int method, final String url, final JSONObject json,
                            final ApiResponse<ApiResult> listener, boolean isJSONObject, boolean isData) {

        //drop any cached response for this url
        AppController.getInstance().getRequestQueue().getCache().remove(url);

        JsonObjectRequest request = new JsonObjectRequest(method, url, json,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(REQUEST_API, method, url, json, response, listener, isJSONObject, isData);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // errors carrying a logout message are ignored
                        if (error == null || TextUtils.isEmpty(error.getMessage())
                                || !error.getMessage().contains("logout")) {
                            // This call is the only way a failure reaches the caller. When the
                            // error message contains "logout", the listener is never called for
                            // this request.
                            parseErrorResponse(error, listener);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Built again on each attempt; the returned map is the one Volley sends.
                addAuthorization(headers);
                return headers;
            }

        };

        //set retry Policy
        request.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MILLIS,
                MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //add request to queue
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Same as the asynchronous requestApi, except that parseResponse gets a null tag, which is
     * passed to DataHandler as it is.
     */
    private void requestFCMApi(final int method, final String url, final JSONObject json,
                            final ApiResponse<ApiResult> listener, boolean isJSONObject, boolean isData) {

        //drop any cached response for this url
        AppController.getInstance().getRequestQueue().getCache().remove(url);

        JsonObjectRequest request = new JsonObjectRequest(method, url, json,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(null, method, url, json, response, listener, isJSONObject, isData);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // errors carrying a logout message are ignored
                        if (error == null || TextUtils.isEmpty(error.getMessage())
                                || !error.getMessage().contains("logout")) {
                            parseErrorResponse(error, listener);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                addAuthorization(headers);
                return headers;
            }

        };

        //set retry Policy
        request.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MILLIS,
                MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //add request to queue
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Asynchronous form request. Because Volley uses getParams only to build a request body, the
     * json argument matters for methods that send one, such as POST.
     */
    private void requestApiWithFormData(final int method, final String url, final JSONObject json,
                                        final ApiResponse<ApiResult> listener, boolean isJSONObject, boolean isData) {
        //drop any cached response for this url
        AppController.getInstance().getRequestQueue().getCache().remove(url);

        // StringRequest sends the body form-encoded from getParams, while the reply is still
        // parsed as a JSON object here. A reply that is not a JSON object reaches the listener as
        // a PARSE_ERROR.
        StringRequest request = new StringRequest(method, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject;
                        try {
                            // StringRequest delivers text, so it is parsed here. An empty reply, a
                            // JSON array or plain text throws JSONException.
                            jsonObject = new JSONObject(response);
                            parseResponse(REQUEST_API_FORM_DATA, method, url, json, jsonObject, listener, isJSONObject, isData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            parseErrorResponse(new ParseError(e), listener);
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // errors carrying a logout message are ignored
                        if (error == null || TextUtils.isEmpty(error.getMessage())
                                || !error.getMessage().contains("logout")) {
                            parseErrorResponse(error, listener);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                addAuthorization(headers);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Starts as an empty map, so if toMap throws a JSONException the request still
                // goes out with an empty form body instead of failing.
                Map<String, String> hashMap = new HashMap<>();
                try {
                    hashMap = toMap(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return hashMap;
            }

        };

        //set retry Policy
        request.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MILLIS,
                MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //add request to queue
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * This method is for requestPost request {@code RequestMethod}.POST
     *
     * @param url           String Request Url
     * @param json          JSONObject request
     * @param listener      ApiResponse Listener Callback
     * @param isJSONObject  parsing return data either JSONObject or JSONArray
     * @param isData        parsing return data either JSON_Data or unwrap data
     */
    public void requestApiPost(String url, JSONObject json, final ApiResponse<ApiResult> listener,
                               boolean isJSONObject, boolean isData) {
        // Queued asynchronously with the caller's flags unchanged, unlike the overload that takes
        // extaraData.
        requestApi(Request.Method.POST, url, json, listener, isJSONObject, isData);
    }

    public void requestApiPostWithFormData(String url, JSONObject json, final ApiResponse<ApiResult> listener,
                                           boolean isJSONObject, boolean isData) {
        // Queued asynchronously as form fields built from json, with the caller's flags unchanged.
        requestApiWithFormData(Request.Method.POST, url, json, listener, isJSONObject, isData);
    }

    public void requestApiPut(String url, JSONObject json, final ApiResponse<ApiResult> listener,
                              boolean isJSONObject, boolean isData) {
        // Sends json as the body with PUT and returns at once; the reply is parsed like the other
        // JSON-body requests.
        requestApi(Request.Method.PUT, url, json, listener, isJSONObject, isData);
    }

    /**
     * Maps a Volley error class to an ApiErrorType and a localized message from AppController's
     * resources. Only the UNKNOWN case passes an explicit error code. A null error matches no
     * instanceof test, so it becomes UNKNOWN as well.
     */
    private ApiError getVolleyApiError(VolleyError error) {
        ApiError apiError;
        if (error instanceof TimeoutError) {
            apiError = new ApiError(ApiErrorType.TIMEOUT_ERROR,
                    AppController.getInstance().getString(
                            R.string.error_network_timeout));
        } else if (error instanceof AuthFailureError) {
            apiError = new ApiError(ApiErrorType.AUTH_FAILURE_ERROR,
                    AppController.getInstance()
                            .getString(R.string.error_auth_failure));
        } else if (error instanceof NoConnectionError) {
            apiError = new ApiError(ApiErrorType.NO_CONNECTION_ERROR,
                    AppController.getInstance().getString(R.string.error_no_internet_connection));
        } else if (error instanceof NetworkError) {
            apiError = new ApiError(ApiErrorType.NETWORK_ERROR,
                    AppController.getInstance().getString(R.string.error_network));
        } else if (error instanceof ParseError) {
            apiError = new ApiError(ApiErrorType.PARSE_ERROR,
                    AppController.getInstance().getString(R.string.error_parse));
        } else if (error instanceof ServerError) {
            // A ServerError with status 302 maps to REDIRECT and any other status, for example
            // 500, maps to SERVER_ERROR. A ServerError without a networkResponse also becomes
            // SERVER_ERROR.
            if (error.networkResponse != null && error.networkResponse.statusCode == 302) {

                apiError = new ApiError(ApiErrorType.REDIRECT,
                        AppController.getInstance().getString(R.string.redirect_error));
            } else {
                apiError = new ApiError(ApiErrorType.SERVER_ERROR,
                        AppController.getInstance().getString(
                                R.string.error_server));
            }

        } else {
            apiError = new ApiError(ApiErrorType.UNKNOWN,
                    AppController.getInstance().getString(R.string.unknown_error), ApiErrorCode.UNKNOWN_CODE);
        }
        return apiError;
    }

    /**
     * Prefers the server's own error body: a JSON object whose "errors" field holds an object, or
     * its JSON text, with error_type, error_description and error_code. Any JSONException, such as
     * a body that is not JSON, a missing errors field or an errors value that is not an object,
     * falls back to mapping the Volley error class. Both paths call the listener once with success
     * false.
     */
    private void parseErrorResponse(VolleyError error, ApiResponse<ApiResult> listener) {
        ApiResult apiResult = new ApiResult();
        apiResult.success = false;
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            JSONObject errorObject;
            try {
                AppUtils.Companion.logE(String.valueOf(System.currentTimeMillis()), error.getMessage());
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                final String data = new String(error.networkResponse.data);
                JSONObject object = new JSONObject(data);
                errorObject = new JSONObject(object.getString("errors"));
                apiResult.data = errorObject;
                // Missing fields get defaults. For example, {"errors":{"error_description":"d"}}
                // yields a null type string, the description "d" and ApiErrorCode.UNKNOWN_CODE,
                // while a missing description becomes an empty string.
                apiResult.error = new ApiError(
                        errorObject.optString("error_type", null),
                        errorObject.optString("error_description"),
                        errorObject.optInt("error_code", ApiErrorCode.UNKNOWN_CODE));
                // The same errors object is kept both as the result's data and on the error
                // itself.
                apiResult.error.data = errorObject;

                if (apiResult.error.getType() != null && apiResult.error.getType() == ApiErrorType.TOKEN_EXPIRED) {
                }



            } catch (JSONException e) {
                apiResult.error = getVolleyApiError(error);
            }

        } else {
            apiResult.error = getVolleyApiError(error);
        }
        listener.onCompletion(apiResult);
    }

    /**
     * Handles a JSON reply on the thread that delivered it. A non-null reply is logged, may be
     * replaced by DataHandler when the activity and dialog helper are set, and goes to AuthHelper
     * before its status fields are read. The payload depends on the flags: isData takes the data
     * object; otherwise it takes the results array, or that array's first element when
     * isJSONObject is true. For example, results [{"id":1},{"id":2}] with isJSONObject true yields
     * {"id":1}.
     */
    private void parseResponse(String tag, int method, String url, JSONObject json, JSONObject response,
                               ApiResponse<ApiResult> listener, boolean isJSONObject, boolean isData) {
        ApiResult apiResult = new ApiResult();
        if (response != null) {
            AppUtils.Companion.logE(String.valueOf(System.currentTimeMillis()), "Url: " + url + "\nRequest: " + json + "\nResponse: " + response);
            DataHandler dataHandler = new DataHandler();
            if (mBaseActivity != null && mDialogHelper != null) {
                // DataHandler also receives the request's method, url, body, listener and flags.
                // Its return value replaces the reply, and a null return ends handling here with
                // no callback from this method.
                response = dataHandler.getActualJSON(tag, mBaseActivity, mDialogHelper, response, method, url, json, listener, isJSONObject, isData);
            }

            if (response != null) {
                // Runs on every reply that survives DataHandler, before its status is read and
                // whatever status the reply reports.
                AuthHelper.AuthManager.responseHandler(response);
                try {
                    // Each status field is copied only when the key is present, so absent keys
                    // leave whatever value a new ApiStatus starts with.
                    ApiStatus status = new ApiStatus();
                    if (response.has("message"))
                        status.setmMessage(response.getString("message"));
                    if (response.has("messageKey"))
                        status.setmMessageKey(response.getString("messageKey"));
                    if (response.has("status"))
                        status.setmStatus(response.getString("status"));
                    if (response.has("statusKey"))
                        status.setmStatusKey(response.getString("statusKey"));
                    if (response.has("timestamp"))
                        status.setmTimeStamp(response.getString("timestamp"));

                    if (response.has("redirectUrl"))
                        status.setRedirectUrl(response.getString("redirectUrl"));

                    if (mBaseActivity != null) {
                        if (otpUrl != null && otpUrl.contains(url)) {
                            if (status.getmMessageKey().equalsIgnoreCase("INVALID_OTP")) {
                            }
                        }
                    }
                    // The payload is chosen inside finally, so it still runs when meta is not an
                    // object and getJSONObject throws before setMeta.
                    if (response.has("meta")) {
                        try {
                            status.setMeta(response.getJSONObject("meta"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                            apiResult.apiStatus = status;
                            // With a meta field, a statusKey of UNKNOWN_JAX_ERROR, in any letter
                            // case, reads the array from "result" instead of "results".
                            if (!status.getmStatusKey().equalsIgnoreCase("UNKNOWN_JAX_ERROR")) {
                                if (isData) {
                                    if (response.optJSONObject("data") != null) {
                                        apiResult.data = response.optJSONObject("data");
                                    }
                                } else {
                                    if (response.optJSONArray("results") != null) {
                                        if (!isJSONObject) {
                                            apiResult.data = response.optJSONArray("results");
                                        } else {
                                            apiResult.data = response.optJSONArray("results").getJSONObject(0);
                                        }
                                    }
                                }
                            } else {
                                if (isData) {
                                    if (response.optJSONObject("data") != null) {
                                        apiResult.data = response.optJSONObject("data");
                                    }
                                } else {
                                    if (response.optJSONArray("result") != null) {
                                        if (!isJSONObject) {
                                            apiResult.data = response.optJSONArray("result");
                                        } else {
                                            apiResult.data = response.optJSONArray("result").getJSONObject(0);
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        apiResult.apiStatus = status;
                        if (status != null) {
                            if (!TextUtils.isEmpty(status.getmStatusKey()) && !TextUtils.isEmpty(status.getmMessageKey())) {
                                if (mPreferences != null && !TextUtils.isEmpty(mPreferences.getCivilId())) {
                                }
                            }
                        }


                        // Without meta, both branches pick the payload the same way, from data or
                        // from results.
                        if (status.getmStatusKey().equalsIgnoreCase("UNKNOWN_JAX_ERROR")) {
                            if (isData) {
                                if (response.optJSONObject("data") != null) {
                                    apiResult.data = response.optJSONObject("data");
                                }
                            } else {
                                if (response.optJSONArray("results") != null) {
                                    if (!isJSONObject) {
                                        apiResult.data = response.optJSONArray("results");
                                    } else {
                                        apiResult.data = response.optJSONArray("results").getJSONObject(0);
                                    }
                                }

                            }
                        } else {
                            if (isData) {
                                if (response.optJSONObject("data") != null) {
                                    apiResult.data = response.optJSONObject("data");
                                }
                            } else {
                                if (response.optJSONArray("results") != null) {
                                    if (!isJSONObject) {
                                        apiResult.data = response.optJSONArray("results");
                                    } else {
                                        apiResult.data = response.optJSONArray("results").getJSONObject(0);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    try {
                        if (isData) {
                            if (response.optJSONObject("data") != null) {
                                apiResult.data = response.optJSONObject("data");
                            }
                        } else {
                            if (response.optJSONArray("results") != null) {
                                if (!isJSONObject) {
                                    apiResult.data = response.optJSONArray("results");
                                } else {
                                    apiResult.data = response.optJSONArray("results").getJSONObject(0);
                                }
                            }
                        }
                    } catch (JSONException exception) {

                        try {
                            e.printStackTrace();
                            if (isData) {
                                if (response.optJSONObject("data") != null) {
                                    apiResult.data = response.optJSONObject("data");
                                }
                            } else {
                                if (response.optJSONArray("results") != null) {
                                    if (!isJSONObject) {
                                        apiResult.data = response.optJSONArray("results");
                                    } else {
                                        apiResult.data = response.optJSONArray("results").getJSONObject(0);
                                    }
                                }

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();

                            apiResult.data = response;
                        }
                    }
                }
                // Set after the payload choice, so success is true even when no payload key
                // matched and data stays null.
                apiResult.success = true;
            }

        } else
            apiResult.message = "Object is Null";

        // AppController's timer is reset and the listener is called only when a reply reaches this
        // point. A null reply, whether it arrived null or DataHandler returned null, produces no
        // callback.
        if (response != null) {
            AppController.getInstance().resetTimer();
            listener.onCompletion(apiResult);
        }
    }

    /**
     * A non-static inner class, so each instance belongs to an ApiClient. The data field holds a
     * JSONObject, a JSONArray or the whole reply object, depending on the path parseResponse took.
     */
    public class ApiResult {
        public Boolean success;
        public String message;
        public ApiError error;
        public ApiStatus apiStatus;
        public Object data;
        public byte[] file;

        public boolean dataIsArray() {
            return data != null && data instanceof JSONArray;
        }

        public boolean dataIsObject() {
            return data != null && data instanceof JSONObject;
        }

        public boolean dataIsInteger() {
            return data != null && data instanceof Integer;
        }

        /**
         * Each typed getter returns null instead of throwing when data holds another type. For
         * example, getDataAsArray on a result parsed with isData true returns null, because data
         * is then an object.
         */
        public JSONArray getDataAsArray() {
            if (dataIsArray()) {
                return (JSONArray) data;
            }
            return null;
        }

        public JSONObject getDataAsObject() {
            if (dataIsObject()) {
                return (JSONObject) data;
            }
            return null;
        }

        public Integer getDataAsInteger() {
            if (dataIsInteger()) {
                return (Integer) data;
            }
            return null;
        }

        public ApiStatus getStatus() {
            return apiStatus;
        }

        public void setApiStatus(ApiStatus apiStatus) {
            this.apiStatus = apiStatus;
        }

        public ApiError getError() {
            return error;
        }

        public void setError(ApiError error) {
            this.error = error;
        }
    }

    /**
     * Adds a Cookie header built from the app's JSESSIONID cookie and the device's ANDROID_ID.
     * AuthHelper.AuthManager.setHeader then supplies its headers, and the device id, request time
     * and Accept are put on the map that setHeader returns, which is the map this method returns.
     */
    public static HashMap<String, String> addAuthorization(HashMap<String, String> params) {
        String cookie;
        String did = Settings.Secure.getString(
                AppController.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Cookie names match case-insensitively. When several JSESSIONID cookies have values, the
        // last one iterated wins because put overwrites, and an empty value adds no Cookie header.
        // For example, the value abc with device id d1 gives "JSESSIONID=abc;did=d1".
        for (HttpCookie httpCookie : AppController.getInstance().getCookie()) {

            if (httpCookie.getName().equalsIgnoreCase("JSESSIONID")) {

                String jsessionId = httpCookie.getValue();

                if (!TextUtils.isEmpty(jsessionId)) {
                    cookie = "JSESSIONID=" + jsessionId + ";did=" + did;
                    params.put("Cookie", cookie);
                }
            }
        }


        HashMap<String, String> hashMap = AuthHelper.AuthManager.setHeader(params);

        hashMap.put("x-did", did);
        // Epoch milliseconds at the time the headers are built, so each retry sends a fresh value.
        hashMap.put("x-device-req-time", String.valueOf(System.currentTimeMillis()));
        hashMap.put("Accept", "application/json");

        // only header names are logged, values may hold session data
        String header = "";
        for (Map.Entry<String, String> mapElement : hashMap.entrySet()) {
            String key = mapElement.getKey();
            // Builds text such as "key : Accept key : x-did ", in the map's unordered iteration
            // order.
            header = header + "key" + " : " + key + " ";
        }

        // Failures while logging are caught so they never prevent the headers from being returned.
        try {
            AppUtils.Companion.logE(String.valueOf(System.currentTimeMillis()), "HEADER : " + header);
            AppUtils.Companion.logE(String.valueOf(System.currentTimeMillis()), "OTPTTL : " +
                    AppPreferences.getInstance(AppController.getInstance()).getOtpTTl());
            AppUtils.Companion.logE(String.valueOf(System.currentTimeMillis()), "REQUESTTL : " +
                    AppPreferences.getInstance(AppController.getInstance()).getRequestTTl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Uses the same cookie logic as addAuthorization but adds only Accept, skips AuthHelper and
     * the device headers, and returns the same map it was given.
     */
    public static HashMap<String, String> addFCMAuthorization(HashMap<String, String> params) {
        String cookie;
        String did = Settings.Secure.getString(
                AppController.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        for (HttpCookie httpCookie : AppController.getInstance().getCookie()) {

            if (httpCookie.getName().equalsIgnoreCase("JSESSIONID")) {

                String jsessionId = httpCookie.getValue();

                if (!TextUtils.isEmpty(jsessionId)) {
                    cookie = "JSESSIONID=" + jsessionId + ";did=" + did;
                    params.put("Cookie", cookie);
                }
            }
        }


        params.put("Accept", "application/json");

        return params;
    }
}
