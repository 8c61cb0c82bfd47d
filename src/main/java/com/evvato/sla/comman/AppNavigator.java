/*
 * Static helpers that each start one screen from a BaseActivity with an explicit Intent and no
 * extras. The three targets are online OTP generation, the authenticator and offline OTP
 * generation.
 */
package com.evvato.sla.comman;

import android.content.Intent;

import com.evvato.sla.authenticator.activity.AuthenticatorActivity;
import com.evvato.sla.offlineOtp.activity.GenerateOfflineOTPActivity;
import com.evvato.sla.onlineOtp.activity.GenerateOnlineOTPActivity;

public class AppNavigator {

    public static void navigateToGenerateOnlineOTPActivity(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, GenerateOnlineOTPActivity.class);
        baseActivity.startActivity(intent);
    }

    public static void navigateToAuthenticatorActivity(BaseActivity mActivity) {
        Intent i = new Intent(mActivity, AuthenticatorActivity.class);
        mActivity.startActivity(i);
    }
    public static void navigateToGenerateOfflineOTPActivity(BaseActivity mActivity) {
        Intent intent = new Intent(mActivity, GenerateOfflineOTPActivity.class);
        mActivity.startActivity(intent);
    }
}
