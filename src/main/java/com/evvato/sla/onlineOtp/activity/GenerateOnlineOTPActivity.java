package com.evvato.sla.onlineOtp.activity;

import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.evvato.sla.R;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.databinding.ActivityGenerateOnlineOtpBinding;
import com.evvato.sla.onlineOtp.viewModel.GenerateOnlineOTPViewModel;

import org.jetbrains.annotations.Nullable;

/**
 * Asks the SLA server for an OTP for this device.
 */
public class GenerateOnlineOTPActivity extends BaseActivity {

    private ActivityGenerateOnlineOtpBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_generate_online_otp);
        mBinding.setVm(new GenerateOnlineOTPViewModel(this));
        showActionBar((Toolbar) mBinding.toolbar.getRoot(), getString(R.string.generate_online_otp), true, false);
        // The toolbar's own title view shows the title; the action bar's would repeat it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * This screen has no fragments, so this always returns null.
     */
    @Nullable
    @Override
    public Fragment getCurrentFragment() {
        return null;
    }
}
