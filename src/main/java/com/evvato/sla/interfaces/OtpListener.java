package com.evvato.sla.interfaces;

/**
 * Callbacks of the OTP dialog.
 */
public interface OtpListener {
    void onVerify(String mOtp, String eOtp);

    void onResend();

    void onCancel();
}
