/*
 * Shows the authenticator screen, binds its view model, and then gates use of the app on a device
 * check and a server check. onCreate sets up the layout and, from Android 8, the default
 * notification channel, requests storage permission, and then calls makeAppChecks. makeAppChecks
 * either blocks a rooted device with a dialog that exits the process, or listens to the Firebase
 * Realtime Database root. On each snapshot it stores the advertised version, force flag and
 * redirect URL in AppPreferences, then may show a maintenance dialog or an update dialog.
 */
package com.evvato.sla.authenticator.activity;

import android.app.Fragment;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evvato.sla.BuildConfig;
import com.evvato.sla.R;
import com.evvato.sla.authenticator.viewModel.AuthenticatorViewModel;
import com.evvato.sla.comman.AppPreferences;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.databinding.ActivityAuthenticatorBinding;
import com.evvato.sla.utils.AppDetail;
import com.evvato.sla.utils.AppDetailsBahrain;
import com.evvato.sla.utils.DialogHelper;
import com.evvato.sla.utils.RootUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.jetbrains.annotations.Nullable;

public class AuthenticatorActivity extends BaseActivity {

    private ActivityAuthenticatorBinding mBinding;
    private AuthenticatorViewModel mVm;
    private static final String TAG = "AuthenticatorActivity";

    private AppPreferences mPreferences;
    /**
     * Replaced each time a dialog is built. Click listeners read this field when clicked, so they
     * dismiss whichever helper was created last.
     */
    private DialogHelper dialogHelper;
    /**
     * Holds the database root reference once makeAppChecks runs; it is null before that.
     */
    private DatabaseReference mDatabase = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DataBindingUtil inflates the layout and returns its binding; setVm then gives the
        // layout's vm variable the view model built on this activity.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_authenticator);
        mVm = new AuthenticatorViewModel(this);
        mBinding.setVm(mVm);

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // with the same values does nothing, so this can run on every launch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // Handle possible data accompanying notification message.
        if (getIntent().getExtras() != null) {
            // Extras of the launching intent are only logged under TAG.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
            }
        }

        mPreferences = AppPreferences.getInstance(this);
        // A builder with nothing configured yields a VM policy that detects nothing, and
        // setVmPolicy replaces any VM policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The permission request is asynchronous, so makeAppChecks runs without waiting for the
        // user's answer, and the returned boolean is ignored.
        haveStoragePermission();

        makeAppChecks();
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted, or below API 23 where it is
     * granted at install. Otherwise it starts a runtime request with request code 1 and returns
     * false; the answer arrives later through onRequestPermissionsResult.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * FirebaseApp.initializeApp runs before FirebaseDatabase.getInstance, which needs a default
     * app.
     */
    void makeAppChecks() {
        FirebaseApp.initializeApp(this);

        mDatabase = FirebaseDatabase.getInstance().getReference();

        // On a non-rooted device the version listener is attached. On a rooted device only the
        // blocking dialog is shown, and no listener is added.
        if (!RootUtils.isDeviceRooted()) {
            ValueEventListener postListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // The same snapshot is mapped to both classes, and getValue returns null
                        // when the root holds no data. The flavor test below chooses which object
                        // supplies the values.
                        AppDetail appDetail = dataSnapshot.getValue(AppDetail.class);
                        AppDetailsBahrain appDetailsBahrain = dataSnapshot.getValue(AppDetailsBahrain.class);
                        int latestVersion;
                        String redirectionUrl = "https://kwt.portal.example/app/";
                        boolean forceUpdate;
                        boolean isServerDown;

                        if (!BuildConfig.FLAVOR.contains("kuwait")) {
                            latestVersion = appDetail.app_version_sla;
                            forceUpdate = appDetail.force_update_sla;
                            isServerDown = appDetail.isServerDown;
                            redirectionUrl = "https://omn.portal.example/app/";
                        }
                        // The if/else here assigns all three values on both paths, so it decides
                        // them. A flavor containing "kuwait_prod" reads appDetail and keeps the
                        // URL from the declaration. Any other flavor, including the "kuwait"
                        // flavor in BuildConfig, reads appDetailsBahrain with the URL set in this
                        // branch.
                        if (BuildConfig.FLAVOR.contains("kuwait_prod")) {
                            latestVersion = appDetail.app_version_sla;
                            forceUpdate = appDetail.force_update_sla;
                            isServerDown = appDetail.isServerDown;
                        } else {
                            redirectionUrl = "https://omn.portal.example/app/";
                            // A null appDetailsBahrain throws NullPointerException here; the outer
                            // catch prints it, and no dialog appears.
                            latestVersion = appDetailsBahrain.app_version_sla_bhr;
                            forceUpdate = appDetailsBahrain.force_update_sla_bhr;
                            isServerDown = appDetailsBahrain.isServerDown;
                        }

                        // A value of -1 means no version is advertised, so the preferences keep
                        // their previous values. Otherwise the version, flag and URL are stored
                        // before the checks below read them back.
                        if (latestVersion != -1) {
                            mPreferences.setAppVersion(String.valueOf(latestVersion));
                            mPreferences.setForceUpdate(forceUpdate);
                            mPreferences.setRedirectUrl(redirectionUrl);
                        }
                        // Maintenance takes priority over any update prompt, and its OK button
                        // finishes the activity.
                        if (isServerDown) {
                            dialogHelper = new DialogHelper(AuthenticatorActivity.this);
                            dialogHelper.setErrorDialog(getString(R.string.label_sorry_for_inconvinence), getString(R.string.message_maintainance), getString(R.string.btn_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    dialogHelper.dismissDialog();
                                }
                            });
                        } else {
                            // When latestVersion is not -1, the stored version has just been set
                            // to it, so this test is true: latest 7 stores "7", and 7 <= 7. The
                            // single | evaluates both sides, so the stored string is parsed even
                            // when appDetail is null, and a non-numeric value throws into the
                            // outer catch.
                            if (appDetail == null | latestVersion <= Integer.parseInt(mPreferences.getAppVersion())) {
                                // getPackageInfo's checked NameNotFoundException is covered by the
                                // outer catch.
                                int appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                int version = Integer.parseInt(mPreferences.getAppVersion());
                                String versionUrl = mPreferences.getRedirectUrl();
                                boolean isForceUpdate = mPreferences.getForceUpdate();
                                // A prompt appears only when the stored version exceeds the
                                // installed versionCode. For example, stored 7 with installed 6
                                // prompts, while stored 6 with installed 6 shows nothing.
                                if (version > appVersion) {
                                    // The forced variant passes only the update listener, with no
                                    // separate dismiss listener.
                                    if (isForceUpdate) {
                                        dialogHelper = new DialogHelper(AuthenticatorActivity.this);
                                        dialogHelper.setErrorDialog(getString(R.string.update), getString(R.string.message_update), getString(R.string.update), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    // versionUrl is an effectively final local, so the
                                                    // anonymous listener can capture it directly.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionUrl));
                                                    startActivity(intent);
                                                } catch (Exception anfe) {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionUrl));
                                                    startActivity(intent);
                                                }
                                                dialogHelper.dismissDialog();
                                            }
                                        });
                                    } else {
                                        dialogHelper = new DialogHelper(AuthenticatorActivity.this);
                                        dialogHelper.setErrorDialog(getString(R.string.update),
                                                getString(R.string.message_update),
                                                getString(R.string.update),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        try {
                                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionUrl));
                                                            startActivity(intent);
                                                        } catch (Exception anfe) {
                                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionUrl));
                                                            startActivity(intent);
                                                        }
                                                        dialogHelper.dismissDialog();
                                                    }
                                                },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogHelper.dismissDialog();
                                                    }
                                                });
                                    }
                                }
                            } else if (appDetail != null && latestVersion > Integer.parseInt(mPreferences.getAppVersion())) {
                                if (!TextUtils.isEmpty(redirectionUrl) && latestVersion > 0) {
                                    int appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                    mPreferences.setAppVersion(String.valueOf(latestVersion));
                                    mPreferences.setForceUpdate(forceUpdate);
                                    mPreferences.setRedirectUrl(redirectionUrl);

                                    if (latestVersion > appVersion) {
                                        if (forceUpdate) {
                                            dialogHelper = new DialogHelper(AuthenticatorActivity.this);
                                            // redirectionUrl is reassigned earlier in the handler,
                                            // so it is not effectively final and cannot be
                                            // captured by the listener; this final copy can be.
                                            String finalRedirectionUrl = redirectionUrl;
                                            dialogHelper.setErrorDialog(getString(R.string.update),
                                                    getString(R.string.message_update),
                                                    getString(R.string.update),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            try {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalRedirectionUrl));
                                                                startActivity(intent);
                                                            } catch (Exception anfe) {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalRedirectionUrl));
                                                                startActivity(intent);
                                                            }
                                                            dialogHelper.dismissDialog();
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialogHelper.dismissDialog();
                                                        }
                                                    });
                                        } else {
                                            dialogHelper = new DialogHelper(AuthenticatorActivity.this);
                                            String finalRedirectionUrl = redirectionUrl;
                                            dialogHelper.setErrorDialog(getString(R.string.update),
                                                    getString(R.string.message_update),
                                                    getString(R.string.update),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            try {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalRedirectionUrl));
                                                                startActivity(intent);
                                                            } catch (Exception anfe) {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalRedirectionUrl));
                                                                startActivity(intent);
                                                            }
                                                            dialogHelper.dismissDialog();
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialogHelper.dismissDialog();
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Read errors are ignored, so no version or maintenance check happens when the
                // read is refused.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };

            // The listener stays attached. It fires once with the current data and again on every
            // change, so a later database edit can bring up a new dialog while this screen is
            // open.
            mDatabase.addValueEventListener(postListener);

        } else {
            dialogHelper = new DialogHelper(AuthenticatorActivity.this);
            // The only button dismisses the dialog, finishes the activity and then ends the
            // process with System.exit(0).
            dialogHelper.setErrorDialog(getString(R.string.rooted_device), getString(R.string.message_rooted_device), getString(R.string.cancle_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissDialog();
                    finish();
                    System.exit(0);
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // Logs each back press at error level before the default back handling.
        Log.e("BACK", "Yes");
        super.onBackPressed();
    }

    /**
     * Reports no current fragment to BaseActivity.
     */
    @Nullable
    @Override
    public Fragment getCurrentFragment() {
        return null;
    }
}
