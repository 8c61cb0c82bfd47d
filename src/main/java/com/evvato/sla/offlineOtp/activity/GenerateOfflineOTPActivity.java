/*
 * Shows the offline OTP screen. onCreate inflates the layout through data binding and hands the
 * binding a view model built with this activity, which then drives the screen. No fragment is
 * hosted, so getCurrentFragment returns null.
 */
package com.evvato.sla.offlineOtp.activity;

import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.evvato.sla.R;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.databinding.ActivityGenerateOfflineOtpBinding;
import com.evvato.sla.offlineOtp.viewModel.GenerateOfflineOTPViewModel;

import org.jetbrains.annotations.Nullable;

/**
 * Generates an OTP on the device, with no network, from the security code the user types.
 */
public class GenerateOfflineOTPActivity extends BaseActivity {

    private ActivityGenerateOfflineOtpBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_generate_offline_otp);
        // This must follow setContentView, because the binding, and so setVm, only exists once the
        // layout has been inflated.
        mBinding.setVm(new GenerateOfflineOTPViewModel(this));
    }

    @Nullable
    @Override
    public Fragment getCurrentFragment() {
        return null;
    }
}
