/*
 * Backs the offline OTP screen through observable fields that the layout reads. A watcher on the
 * security code input switches the Generate button on and off. Generate computes the code and
 * reveals it, Refresh clears the input and the OTP and hides the OTP, and Close finishes the
 * activity. The activity passed in supplies the preferences, the context for the hash generator,
 * and finish.
 */
package com.evvato.sla.offlineOtp.viewModel;

import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evvato.hash.hash.Sha256Generator;
import com.evvato.sla.comman.AppPreferences;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.utils.AuthHelper;
import com.evvato.sla.validations.FormValidations;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Offline OTP: six digits of the SHA-256 of the device registration id, the security code and the
 * current time step (AppPreferences.getOtpTTl() seconds long).
 */
public class GenerateOfflineOTPViewModel {

    /**
     * Taking the remainder by one million keeps the last six decimal digits of the hash's value.
     */
    private static final BigInteger OTP_MODULUS = BigInteger.valueOf(1000000);

    public final ObservableField<Boolean> isOTPVisible = new ObservableField<>(false);
    public final ObservableField<Boolean> isGenerateOTPBtnEnabled = new ObservableField<>(false);
    public final ObservableField<TextWatcher> securityCodeWatcher = new ObservableField<>();
    public final ObservableField<String> securityCodeTxt = new ObservableField<>("");
    public final ObservableField<String> otp = new ObservableField<>("");

    private BaseActivity mBaseActivity;

    public GenerateOfflineOTPViewModel(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        // Generate is enabled while a security code is typed.
        securityCodeWatcher.set(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of spaces counts as empty and keeps the button off.
                isGenerateOTPBtnEnabled.set(FormValidations.isNotNull(s.toString()));
            }
        });
    }

    public void onRefreshClicked(View view) {
        securityCodeTxt.set("");
        otp.set("");
        isOTPVisible.set(false);
    }

    public void onGenerateOTPClicked(View view) {
        // Whole seconds divided by the TTL number every window of that length. With a 30 second
        // TTL, 90,500 ms gives 90 s and step 3, so the same code typed anywhere in that window
        // gives the same OTP.
        long timeStep = System.currentTimeMillis() / 1000 / AppPreferences.getInstance(mBaseActivity).getOtpTTl();
        // The three parts are joined with no separator before hashing.
        String hash = new Sha256Generator(mBaseActivity).getHash(
                AuthHelper.AuthManager.getDeviceRegId() + securityCodeTxt.get() + timeStep);
        // The hash is read as base 16 into a non-negative BigInteger, and %06d pads the remainder,
        // so a remainder of 4,321 is shown as 004321.
        otp.set(String.format(Locale.US, "%06d", new BigInteger(hash, 16).mod(OTP_MODULUS)));
        isOTPVisible.set(true);
    }

    public void onClosedClicked(View view) {
        mBaseActivity.finish();
    }
}
