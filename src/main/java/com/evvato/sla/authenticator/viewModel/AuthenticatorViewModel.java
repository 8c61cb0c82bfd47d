/*
 * Runs the authenticator screen's logic for a BaseActivity. On construction it subscribes the
 * device to push-messaging topics listed by a metadata request, and if the local auth status is
 * MAPPING it opens a dialog asking for a civil ID. Submitting an accepted ID sends a device-pair
 * request: success in PAIRING state stores OTP and request lifetimes and shows the device
 * registration ID, while any failure is reported as a snackbar inside that dialog. Other public
 * methods open the OTP screens, open a device session and upload collected logs, each behind the
 * shared loading dialog.
 */
package com.evvato.sla.authenticator.viewModel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvato.sla.R;
import com.evvato.sla.comman.AppNavigator;
import com.evvato.sla.comman.AppPreferences;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.customWidgets.CustomButton;
import com.evvato.sla.customWidgets.CustomEdittext;
import com.evvato.sla.customWidgets.PrefixEditText;
import com.evvato.sla.restServices.DevicePairApiCall;
import com.evvato.sla.restServices.DeviceSessionApiCall;
import com.evvato.sla.restServices.MakeMetaApiCall;
import com.evvato.sla.utils.AppUtils;
import com.evvato.sla.utils.AuthHelper;
import com.evvato.sla.utils.BlurView;
import com.evvato.sla.utils.DialogHelper;
import com.evvato.sla.utils.PreferenceManager;
import com.evvato.sla.validations.FormValidations;
import com.evvato.sla.volley.ApiClient;
import com.evvato.sla.volley.ApiError;
import com.evvato.sla.volley.ApiErrorType;
import com.evvato.sla.volley.ApiStatus;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hypertrack.hyperlog.HLCallback;
import com.hypertrack.hyperlog.HyperLog;
import com.hypertrack.hyperlog.error.HLErrorResponse;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticatorViewModel {

    /**
     * Singleton preferences fetched for the activity; the pairing callback fetches the same
     * instance again rather than using this field.
     */
    private AppPreferences mPreferences;
    /**
     * Plain dialog built by showCivilIdDialog; BlurAsyncTask reads it in onPostExecute, so it must
     * exist before that task finishes.
     */
    private Dialog dialog;
    private BaseActivity mBaseActivity;
    private DialogHelper mDialogHelper;
    /**
     * Civil-ID dialog from showAlertCivilIDDialog, and its inflated view below; showSnackBar needs
     * both, so it shows nothing until that dialog is open.
     */
    private AlertDialog alertDialog;
    private View dialogView;
    /**
     * Topic names gathered from the metadata response; being a field, entries from earlier
     * makeMetaCall calls stay in it, and the set removes duplicates.
     */
    private Set<String> subscriptionSet = new HashSet<String>();

    /**
     * Fields must be assigned before makeMetaCall and the dialog, because both use the activity
     * and the dialog helper.
     */
    public AuthenticatorViewModel(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        this.mPreferences = AppPreferences.getInstance(baseActivity);
        this.mDialogHelper = new DialogHelper(baseActivity);
        makeMetaCall();
        // The civil-ID prompt opens only when the local auth status is MAPPING; in any other state
        // the screen shows no dialog on its own.
        if(AuthHelper.getLocalStatus() == AuthHelper.LOCAL_STATUS.MAPPING){
            showAlertCivilIDDialog();
        }
    }

    /**
     * Subscribes to one fixed topic at once, then to every topic the metadata response lists, each
     * with the suffix _and. The two requests run independently, so their success logs may arrive
     * in either order.
     */
    public void makeMetaCall(){
        FirebaseMessaging.getInstance().subscribeToTopic("local-kwt-filter-devicereg-all_and")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e("AuthenticationViewModel", "local-kwt-filter-devicereg-all_and");
                    }
                });
        new MakeMetaApiCall().call(new ApiClient.Listener<JSONObject, ApiError>() {
            @Override
            public void onResponse(JSONObject response, ApiStatus status) {
                // A response without a subscriptions array changes nothing, and errors are
                // ignored.
                if(response.has("subscriptions")){
                    try {
                        JSONArray subArray = response.getJSONArray("subscriptions");
                        // The bound i <= length-1 visits every index once; an empty array skips
                        // the loop.
                        for(int i=0;i<=subArray.length()-1;i++){
                            String subWithPrefix = subArray.getString(i);
                            // Strips the topic path prefix, so an entry "/topics/abc" is stored as
                            // "abc" and later subscribed as "abc_and".
                            String sub = subWithPrefix.replace("/topics/","");
                            Log.e("Subscription",sub);
                            subscriptionSet.add(sub);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The set is saved to preferences only when it has entries, so an empty
                    // response leaves any saved set as it was.
                    if(subscriptionSet.size()>0){
                      PreferenceManager.getInstance(mBaseActivity).setSubscriptionSet(subscriptionSet);
                        // The loop variable is final so each success listener logs its own topic.
                        for(final String subscription: subscriptionSet){
                            FirebaseMessaging.getInstance().subscribeToTopic(subscription + "_and")
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            Log.e("AuthenticationViewModel", subscription);
                                        }
                                    });
                        }
                    }
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }


    /**
     * The view argument is not read; the call only opens the online OTP screen.
     */
    public void generateOnlineOTP(View v) {
        AppNavigator.navigateToGenerateOnlineOTPActivity(mBaseActivity);
    }

    public void generateOfflineOTP(View v) {
        AppNavigator.navigateToGenerateOfflineOTPActivity(mBaseActivity);
    }


    /**
     * Sends the civil ID with the fixed type "NOTP_APP" behind a loading dialog, which both
     * callbacks close before they do anything else.
     */
    private void makeDevicePairApiCall(String civilId) {
        mDialogHelper.setLoadingDialog(mBaseActivity.getResources().getString(R.string.label_loading));
        new DevicePairApiCall("NOTP_APP", civilId).call(new ApiClient.Listener<JSONObject, ApiError>() {
            @Override
            public void onResponse(JSONObject response, ApiStatus status) {

                mDialogHelper.dismissDialog();

                // Success needs both the status key SUCCESS and status code "200"; any other pair
                // falls to the error messages below.
                if (status.getmStatusKey().equals("SUCCESS") &&
                        status.getmStatus().equals("200")) {
                    // A success outside PAIRING state is accepted without any visible result.
                    if (AuthHelper.getLocalStatus() == AuthHelper.LOCAL_STATUS.PAIRING) {

                        // Each lifetime is stored only if its key is present, so a missing key
                        // keeps the earlier stored value.
                        if (response != null && response.has("otpTtl")) {
                            AppPreferences.getInstance(mBaseActivity).setOtpTTl(response.optLong("otpTtl"));
                        }
                        if (response != null && response.has("requestTtl")) {
                            AppPreferences.getInstance(mBaseActivity).setRequestTTl(response.optLong("requestTtl"));
                        }

                        mDialogHelper.setErrorDialog(mBaseActivity.getString(R.string.label_alert),
                                mBaseActivity.getString(R.string.label_reg_id_note, AuthHelper.AuthManager.getDeviceRegId()),
                                mBaseActivity.getString(R.string.btn_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closes the civil-ID dialog and then the helper's alert
                                        // that shows the registration ID.
                                        alertDialog.dismiss();
                                        mDialogHelper.dismissDialog();
                                    }
                                });
                    }
                } else {
                    // Checks run in order: two known status keys get fixed texts, then the server
                    // message if not empty, then the general error string. These go through
                    // showSnackBar, so they appear only while the civil-ID dialog is open.
                    if (status.getmStatusKey().equals("CLIENT_ALREADY_REGISTERED")) {
                        showSnackBar("Client already registered");
                    } else if (status.getmStatusKey().equals("CLIENT_UNKNOWN")) {
                        showSnackBar("Unknown client");
                    } else if (!TextUtils.isEmpty(status.getmMessage())) {
                        showSnackBar(status.getmMessage());
                    } else {
                        showSnackBar(mBaseActivity.getString(R.string.error_general));
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                mDialogHelper.dismissDialog();
                // Connection errors get their own message; a message equal to the text "null" is
                // treated as empty, so the general error is shown.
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

    /**
     * A successful reply only closes the loading dialog; the response body is not read. Errors are
     * reported like pairing errors, but as activity snackbars.
     */
    public void makeDeviceSessionApiCall() {
        mDialogHelper.setLoadingDialog(mBaseActivity.getResources().getString(R.string.label_loading));
        new DeviceSessionApiCall().call(new ApiClient.Listener<JSONObject, ApiError>() {
            @Override
            public void onResponse(JSONObject response, ApiStatus status) {
                mDialogHelper.dismissDialog();
            }

            @Override
            public void onError(ApiError error) {
                mDialogHelper.dismissDialog();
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
    /**
     * Inflates the civil-ID layout into an AlertDialog and keeps the view in dialogView so
     * showSnackBar can find its root.
     */
    private void showAlertCivilIDDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        dialogView = inflater.inflate(R.layout.civilid_dialog, null);
        builder.setView(dialogView);
        final CustomEdittext civilIdET = dialogView.findViewById(R.id.civilId);
        CustomButton submitButton = dialogView.findViewById(R.id.submitCivilId);
        CustomButton cancelButton =  dialogView.findViewById(R.id.cancelCivilId);
        CustomButton sendOtpButton=dialogView.findViewById(R.id.sendOTPBtn);
        final PrefixEditText mobileOTP = dialogView.findViewById(R.id.mobileOTP);
        mobileOTP.setTag("OTP - ");
        final InputMethodManager imm = (InputMethodManager)mBaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Forces the soft keyboard up whenever the ID field gains focus, including the
        // requestFocus call after show; failures are only printed.
        civilIdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


// Cancel closes only the dialog, while the back key below also finishes the activity.
cancelButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        alertDialog.dismiss();

    }
});
        // Only enables the OTP field and shows a toast.
        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileOTP.setEnabled(true);
                AppUtils.Companion.showToast(mBaseActivity,"Send OTP api call",false);


            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty ID shows id_msg. A non-empty one is length-checked unless app_country
                // equals OMAN in any case; there, any non-empty ID is sent. Where the length
                // resource is, for example, 12, an 11-character ID gets id_lenght_error and no
                // request.
                if (FormValidations.isNotNull(civilIdET.getText().toString())) {

                    if ((mBaseActivity.getResources().getString(R.string.app_country).equalsIgnoreCase("OMAN"))
                            || (civilIdET.getText().length() == mBaseActivity.getResources().getInteger(R.integer.civil_id_lenght))) {

                        makeDevicePairApiCall(civilIdET.getText().toString());

                    }else {
                        showSnackBar(mBaseActivity.getResources().getString(R.string.id_lenght_error));
                    }
                }  else {
                    showSnackBar(mBaseActivity.getResources().getString(R.string.id_msg));
                }

            }
        });
        alertDialog = builder.create();
        // Not cancelable, so a touch outside never closes it; back is handled by the key listener
        // below.
        alertDialog.setCancelable(false);
        // A transparent window background lets the inflated layout draw its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        civilIdET.requestFocus();
        // Back dismisses the dialog and finishes the activity. Returning false leaves the event
        // unconsumed.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alertDialog.dismiss();
                    mBaseActivity.finish();
                }
                return false;
            }
        });

    }

    /**
     * Shows the message only while the civil-ID dialog is open, anchored to its rootView so it
     * draws above the dialog; otherwise it does nothing.
     */
    private void showSnackBar(String msg) {

        if (alertDialog!=null && alertDialog.isShowing() && dialogView!=null) {
            Snackbar snackbar = Snackbar.make(dialogView.findViewById(R.id.rootView), msg, Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            // Casting to FrameLayout.LayoutParams assumes the snackbar view sits in a FrameLayout;
            // the gravity pins it to the bottom.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
            params.gravity = Gravity.BOTTOM;

            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            snackBarView.setBackgroundColor(Color.parseColor("#06BB62"));


            snackBarView.setLayoutParams(params);
            snackbar.show();
        }
    }

    /**
     * Builds the same layout as a plain Dialog. Unlike the AlertDialog version, its ID check has
     * no country exception and reports problems with toasts.
     */
    private void showCivilIdDialog() {

        dialog = new Dialog(mBaseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.civilid_dialog);
        final CustomEdittext civilIdET = dialog.findViewById(R.id.civilId);
        CustomButton submitButton = dialog.findViewById(R.id.submitCivilId);
        CustomButton cancelButton =  dialog.findViewById(R.id.cancelCivilId);
        CustomButton sendOtpButton=dialog.findViewById(R.id.sendOTPBtn);
        final PrefixEditText mobileOTP = dialog.findViewById(R.id.mobileOTP);

        /* Setting up Snackbar */
        Snackbar snackbar = Snackbar.make(dialog.findViewById(R.id.rootView), "ACD", Snackbar.LENGTH_INDEFINITE);
        View sbView = snackbar.getView();
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)sbView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        sbView.setLayoutParams(params);

        mobileOTP.setTag("OTP - ");


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileOTP.setEnabled(true);
                AppUtils.Companion.showToast(mBaseActivity,"Send OTP api call",false);


            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FormValidations.isNotNull(civilIdET.getText().toString())) {

                    // The ID length must equal the civil_id_lenght resource exactly; shorter or
                    // longer input only gets a toast.
                    if (civilIdET.getText().length() == mBaseActivity.getResources().getInteger(R.integer.civil_id_lenght)) {

                         makeDevicePairApiCall(civilIdET.getText().toString());

                    }else{
                        AppUtils.Companion.showToast(mBaseActivity,"Please enter valid civil id",false);

                    }
                }  else {
                    AppUtils.Companion.showToast(mBaseActivity,"Please enter civil id",false);
                }

            }
        });

        // Any failure while sizing or showing the dialog is printed, and the dialog may then not
        // appear.
        try {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the current window attributes first so only width, height and gravity change,
            // giving a full-width, content-height, centered dialog.
            lp.copyFrom(dialog.getWindow().getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            snackbar.show();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Shows the loading dialog, sets the log upload endpoint before pushing, then closes the
     * dialog and shows a toast on either outcome.
     */
    public void onShareClicked(View view) {
        mDialogHelper.setLoadingDialog(mBaseActivity.getString(R.string.label_loading));
        HyperLog.setURL("https://logs-collector.example");

        HyperLog.pushLogs(mBaseActivity, false, new HLCallback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                mDialogHelper.dismissDialog();
                AppUtils.Companion.showToast(mBaseActivity, "Logs Sent", true);
            }

            @Override
            public void onError(@NonNull HLErrorResponse errorResponse) {
                mDialogHelper.dismissDialog();
                AppUtils.Companion.showToast(mBaseActivity, "Something went wrong while sending logs", true);

            }
        });
    }

    /**
     * Turns on the drawing cache of the activity's content view and returns the cached bitmap; the
     * view's cache is left enabled afterward.
     */
    public static Bitmap takeScreenShot(Activity cont) {
        View
                rootView =  cont.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap snapshot = rootView.getDrawingCache();

        return snapshot;
    }
    /**
     * In the background it takes a screenshot of the activity and blurs it with radius 10. On the
     * main thread it sets the blurred image as the dialog window's full-screen background and
     * shows the dialog. A null bitmap leaves the dialog hidden.
     */
    class BlurAsyncTask extends AsyncTask<Void, Integer, Bitmap> {

        private final String TAG = BlurAsyncTask.class.getName();

        @Override
        protected Bitmap doInBackground(Void... params) {
            // The initial null is replaced by the fastBlur result.
            Bitmap blurBitmap = null;
            Bitmap screenBitmap = takeScreenShot(mBaseActivity);
            blurBitmap = new BlurView().fastBlur(screenBitmap, 10);

            return blurBitmap;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                BitmapDrawable blurbitmapDrawable = new BitmapDrawable(mBaseActivity.getResources(), result);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(blurbitmapDrawable);
                // FILL_PARENT matches MATCH_PARENT, so the blurred background covers the whole
                // screen.
                window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
                window.setGravity(Gravity.CENTER);
                dialog.show();
            }
        }

    }

}
