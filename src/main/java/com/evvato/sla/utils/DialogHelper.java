/*
 * Opens full-window dialogs on the given activity from data-bound layouts: an alert built from a
 * DialogViewModel, or a loading dialog with a title. Every dialog goes through showDialog, which
 * makes it untitled and non-cancelable and keeps it as the current dialog. dismissDialog closes
 * only that current one, so callers such as the OTP view models open a loading dialog and then
 * dismiss it in their callbacks.
 */
package com.evvato.sla.utils;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.evvato.sla.R;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.databinding.LoadingAlertDialogBinding;
import com.evvato.sla.databinding.LoadingLoaderDialogBinding;
import com.evvato.sla.utils.viewModels.DialogViewModel;
import com.evvato.sla.utils.viewModels.LoadingDialogViewModel;

/**
 * Shows one dialog at a time on the activity: an alert with one or two buttons, or a loading
 * dialog. dismissDialog closes the one shown last.
 */
public class DialogHelper {

    private BaseActivity mBaseActivity;
    /**
     * Replaced each time a dialog is shown. An earlier dialog is not dismissed by that, and
     * dismissDialog can no longer reach it.
     */
    private Dialog mDialog;

    public DialogHelper(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    public void setErrorDialog(String title, String message, String buttonText, View.OnClickListener buttonClickListener) {
        showAlertDialog(new DialogViewModel(mBaseActivity, title, message, buttonText, buttonClickListener));
    }

    /**
     * Same alert with a cancel button as well, whose click goes to dismissListener.
     */
    public void setErrorDialog(String title, String message, String buttonText, View.OnClickListener buttonClickListener,
                               View.OnClickListener dismissListener) {
        DialogViewModel viewModel = new DialogViewModel(mBaseActivity, title, message, buttonText, buttonClickListener, dismissListener);
        // Only this two-listener form turns the cancel button on; the one-button form leaves the
        // view model's default.
        viewModel.isCancelVisible.set(true);
        showAlertDialog(viewModel);
    }

    public void setLoadingDialog(String title) {
        // Inflated with no parent and not attached; setContentView in showDialog is what places it
        // in the dialog.
        LoadingLoaderDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mBaseActivity),
                R.layout.loading_loader_dialog, null, false);
        binding.setVm(new LoadingDialogViewModel(mBaseActivity, title));
        showDialog(binding.getRoot());
    }

    public void dismissDialog() {
        // Does nothing when no dialog has been shown or it is already closed, so calling it twice
        // does no harm.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void showAlertDialog(DialogViewModel viewModel) {
        LoadingAlertDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mBaseActivity),
                R.layout.loading_alert_dialog, null, false);
        binding.setVm(viewModel);
        showDialog(binding.getRoot());
    }

    private void showDialog(View view) {
        mDialog = new Dialog(mBaseActivity);
        // Must be called before setContentView, or the window feature request fails.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and touches outside do not close it, so it ends only through its own views
        // or dismissDialog.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();
    }
}
