/*
 * Backs the online OTP screen. Generate opens a loading dialog and calls the device session
 * endpoint, and each callback closes that dialog before anything else. A success status with a
 * body puts the body's otp into the bound field and reveals it. Otherwise a snackbar shows the
 * first message that applies: the status message, the no-connection text, the error's own message,
 * or the general error.
 */
package com.evvato.sla.onlineOtp.viewModel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.evvato.sla.R;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.restServices.DeviceSessionApiCall;
import com.evvato.sla.utils.AppUtils;
import com.evvato.sla.utils.DialogHelper;
import com.evvato.sla.volley.ApiClient;
import com.evvato.sla.volley.ApiError;
import com.evvato.sla.volley.ApiErrorType;
import com.evvato.sla.volley.ApiStatus;

import org.json.JSONObject;

/**
 * Online OTP: the SLA server issues it through a device session. A refusal's message or an error
 * is shown as a snackbar.
 */
public class GenerateOnlineOTPViewModel {

    public final ObservableField<Boolean> isOTPVisible = new ObservableField<>(false);
    public final ObservableField<String> otp = new ObservableField<>("");

    private BaseActivity mBaseActivity;
    /**
     * One helper per view model, so the dismiss in either callback reaches the loading dialog this
     * view model opened.
     */
    private DialogHelper mDialogHelper;

    public GenerateOnlineOTPViewModel(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        mDialogHelper = new DialogHelper(baseActivity);
    }

    public void onGenerateOTPClicked(View view) {
        mDialogHelper.setLoadingDialog(mBaseActivity.getString(R.string.label_loading));
        new DeviceSessionApiCall().call(new ApiClient.Listener<JSONObject, ApiError>() {
            @Override
            public void onResponse(JSONObject response, ApiStatus status) {
                mDialogHelper.dismissDialog();
                // The key must equal SUCCESS exactly. Putting the constant first keeps a null key
                // from throwing.
                if ("SUCCESS".equals(status.getmStatusKey()) && response != null) {
                    // optString gives an empty string when the body has no otp, so an empty OTP
                    // would be revealed.
                    otp.set(response.optString("otp"));
                    isOTPVisible.set(true);
                } else if (!TextUtils.isEmpty(status.getmMessage())) {
                    AppUtils.Companion.showSnackBar(mBaseActivity, status.getmMessage());
                } else {
                    AppUtils.Companion.showSnackBar(mBaseActivity, mBaseActivity.getString(R.string.error_general));
                }
            }

            @Override
            public void onError(ApiError error) {
                mDialogHelper.dismissDialog();
                // No connection is tested first, so its fixed text is used in place of whatever
                // message the error carries.
                if (error.getType().equals(ApiErrorType.NO_CONNECTION_ERROR)) {
                    AppUtils.Companion.showSnackBar(mBaseActivity, mBaseActivity.getString(R.string.error_no_internet_connection));
                } else if (!TextUtils.isEmpty(error.getMessage()) && !error.getMessage().equals("null")) {
                    AppUtils.Companion.showSnackBar(mBaseActivity, error.getMessage());
                } else {
                    AppUtils.Companion.showSnackBar(mBaseActivity, mBaseActivity.getString(R.string.error_general));
                }
            }
        });
    }
}
