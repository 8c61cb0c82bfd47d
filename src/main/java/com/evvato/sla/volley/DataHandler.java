package com.evvato.sla.volley;

import android.text.TextUtils;

import com.android.volley.Request;
import com.evvato.sla.R;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.interfaces.OtpListener;
import com.evvato.sla.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class for global data handling
 */
public class DataHandler implements OtpListener {

    /**
     * These fields are filled only by getActualJSON; the OTP callbacks below replay the request
     * they describe, so that call must come first.
     */
    private BaseActivity mBaseActivity;
    private DialogHelper mDialogHelper;
    private JSONObject mResponseObject;
    private int mMethod;
    private String mUrl;
    private JSONObject mParams;
    private ApiClient.ApiResponse<ApiClient.ApiResult> mResult;
    private String mTag;
    private boolean isJSONObject;
    private boolean isData;

    @Override
    public void onVerify(String mOtp, String eOtp) {
        mDialogHelper.setLoadingDialog(mBaseActivity.getString(R.string.label_loading));
        // The OTP values are appended with "?", so mUrl is expected to carry no query string of
        // its own.
        StringBuffer requestUrl = new StringBuffer(mUrl);
        if (!TextUtils.isEmpty(mOtp)) {
            requestUrl.append("?");
            requestUrl.append("mOtp");
            requestUrl.append("=");
            requestUrl.append(mOtp);
        }
        if (!TextUtils.isEmpty(eOtp)) {
            // A "?" is already present only if mOtp was appended; e.g. mOtp "123" and eOtp "456"
            // give url?mOtp=123&eOtp=456, eOtp alone gives url?eOtp=456.
            if (requestUrl.indexOf("mOtp") >= 0) {
                requestUrl.append("&");
                requestUrl.append("eOtp");
                requestUrl.append("=");
                requestUrl.append(eOtp);
            } else {
                requestUrl.append("?");
                requestUrl.append("eOtp");
                requestUrl.append("=");
                requestUrl.append(eOtp);
            }
        }
        // Tags match case-insensitively; a null mTag throws here. A method other than GET or POST,
        // or the file_upload tag, sends nothing.
        if (mTag.equalsIgnoreCase(ApiClient.REQUEST_API)) {
            if (mMethod == Request.Method.GET) {
                ApiClient.getInstance().requestApiGet(requestUrl.toString(), mResult, true, isJSONObject, isData);
            } else if (mMethod == Request.Method.POST) {
                ApiClient.getInstance().requestApiPost(requestUrl.toString(), mParams, mResult, isJSONObject, isData);
            }
        } else if (mTag.equalsIgnoreCase(ApiClient.REQUEST_API_FORM_DATA)) {
            if (mMethod == Request.Method.GET) {
                ApiClient.getInstance().requestApiGetWithFormData(requestUrl.toString(), mResult, true, isJSONObject, isData);
            } else if (mMethod == Request.Method.POST) {
                ApiClient.getInstance().requestApiPostWithFormData(requestUrl.toString(), mParams, mResult, true, isJSONObject, isData);
            }
        } else if (mTag.equalsIgnoreCase(ApiClient.FILE_UPLOAD_TAG)) {

        }
    }

    @Override
    public void onResend() {
        // The OTP dialog is closed first, then the original URL is resent without any OTP values.
        mBaseActivity.dismissOtpDialog();
        mDialogHelper.setLoadingDialog(mBaseActivity.getString(R.string.label_loading));
        if (mTag.equalsIgnoreCase(ApiClient.REQUEST_API)) {
            if (mMethod == Request.Method.GET) {
                ApiClient.getInstance().requestApiGet(mUrl, mResult, true, isJSONObject, isData);
            } else if (mMethod == Request.Method.POST) {
                ApiClient.getInstance().requestApiPost(mUrl, mParams, mResult, true, isJSONObject, isData);
            }
        } else if (mTag.equalsIgnoreCase(ApiClient.REQUEST_API_FORM_DATA)) {
            if (mMethod == Request.Method.GET) {
                ApiClient.getInstance().requestApiGetWithFormData(mUrl, mResult, true, isJSONObject, isData);
            } else if (mMethod == Request.Method.POST) {
                ApiClient.getInstance().requestApiPostWithFormData(mUrl, mParams, mResult, true, isJSONObject, isData);
            }
        } else if (mTag.equalsIgnoreCase(ApiClient.FILE_UPLOAD_TAG)) {

        }
    }

    @Override
    public void onCancel() {
        mBaseActivity.dismissOtpDialog();
    }

    /**
     * TO check whether the requested status is identified or not
     *
     * @param statusKey request key
     * @return boolean identified or not identified
     */
    public boolean isHandlerPresent(String statusKey) {
        // Matches enum names ignoring case, e.g. "motp_required" gives true; a null key gives
        // false.
        for (HANDLER_TAG tag : HANDLER_TAG.values()) {
            if (tag.name().equalsIgnoreCase(statusKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the request state and returns the response object.
     *
     * @param tag            request type tag
     * @param baseActivity   activity for reference
     * @param dialogHelper   helper for the loading dialog
     * @param responseObject response of the request
     * @param method         request method
     * @param url            request url
     * @param params         json param
     * @param result         callback
     * @param isJSONObject   for json object or string
     * @param isData         if data requested
     * @return the response object, or null if there is none
     */
    public JSONObject getActualJSON(String tag, BaseActivity baseActivity, DialogHelper dialogHelper, JSONObject responseObject, int method, String url, JSONObject params, ApiClient.ApiResponse<ApiClient.ApiResult> result, boolean isJSONObject, boolean isData) {
        mBaseActivity = baseActivity;
        mResponseObject = responseObject;
        mMethod = method;
        mUrl = url;
        mParams = params;
        mResult = result;
        mTag = tag;
        mDialogHelper = dialogHelper;
        this.isJSONObject = isJSONObject;
        this.isData = isData;
        // The response is always returned as received, or null when there is none; the statusKey
        // lookup never alters it.
        if (mResponseObject != null) {
            if (mResponseObject.has("statusKey")) {
                boolean isFound = false;
                try {
                    isFound = isHandlerPresent(mResponseObject.getString("statusKey"));
                } catch (JSONException e) {
                    // If statusKey cannot be read as a string, the response is still returned
                    // unchanged.
                    e.printStackTrace();
                    return mResponseObject;
                }
                if (isFound) {
                    return mResponseObject;
                } else {
                    return mResponseObject;
                }
            } else {
                return mResponseObject;
            }
        }
        return null;
    }

    /**
     * Enums for API called data.
     */
    public enum HANDLER_TAG {
        MOTP_REQUIRED,
        DOTP_REQUIRED;

        public String toEnum(String value) {
            return super.toString();
        }
    }
}
