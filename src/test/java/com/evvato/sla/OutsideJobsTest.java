/*
 * Covers work that leaves the app's own screens. Share logs is tried with and without an SlaServer
 * to receive the upload. NotificationNavigationActivity is checked forwarding extras or a data URI
 * to the home screen. The offline screen's network banner is checked after a connectivity
 * broadcast. Every test starts with a stored registration id and storage permission, so the home
 * screen opens without pairing or permission dialogs. Each case is judged by the latest toast, the
 * next started intent or the snackbar text.
 */
package com.evvato.sla;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.widget.TextView;

import com.evvato.amxremit.fcmnotification.NotificationNavigationActivity;
import com.evvato.sla.authenticator.activity.AuthenticatorActivity;
import com.evvato.sla.comman.AppPreferences;
import com.evvato.sla.offlineOtp.activity.GenerateOfflineOTPActivity;
import com.evvato.sla.server.SlaServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share logs, notification navigation and the network banner.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideJobsTest {

    @Before
    public void pairedDeviceWithStorage() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setDeviceRegId("reg-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The wait's result is ignored, so each caller asserts which toast appeared.
     */
    private static void shareLogs() {
        AuthenticatorActivity home = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        TestSupport.findText(home.findViewById(android.R.id.content), "Share logs").performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void shareLogsUploadsToTheCollector() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        SlaServer server = TestSupport.startServer();
        try {
            shareLogs();
            assertEquals("Logs Sent", ShadowToast.getTextOfLatestToast());
            // Exactly one upload shows the click sent the logs once.
            assertEquals(1, server.getUploads().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void shareLogsWithoutTheCollectorShowsTheError() {
        // With no server started, the upload fails and the error toast is expected instead.
        shareLogs();
        assertEquals("Something went wrong while sending logs", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationUrlForwardsAllExtrasToTheHomeScreen() {
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), NotificationNavigationActivity.class)
                .putExtra("url", "https://portal.example/offer").putExtra("id", 7);
        // Only create runs, since the activity does its forwarding and finishing at that point.
        NotificationNavigationActivity activity = Robolectric.buildActivity(NotificationNavigationActivity.class, notification).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://portal.example/offer", started.getStringExtra("url"));
        assertEquals(7, started.getIntExtra("id", 0));
        // The flags are compared as a whole, so no flag other than NEW_TASK and CLEAR_TASK may be
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationDataUriOpensTheHomeScreenAtPositionTwo() {
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), NotificationNavigationActivity.class)
                .setData(Uri.parse("sla://order?placeOrderId=12"));
        NotificationNavigationActivity activity = Robolectric.buildActivity(NotificationNavigationActivity.class, notification).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationWithNothingToOpenJustCloses() {
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), NotificationNavigationActivity.class);
        NotificationNavigationActivity activity = Robolectric.buildActivity(NotificationNavigationActivity.class, notification).create().get();

        // With neither extras nor data, nothing is started but the activity still finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    private static Snackbar bannerAfterConnectivityChange(GenerateOfflineOTPActivity activity, NetworkInfo activeNetwork) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network and then broadcasting CONNECTIVITY_ACTION drives the screen's
        // receiver. A null network stands for no connection.
        shadowOf(connectivity).setActiveNetworkInfo(activeNetwork);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idleUntil(() -> activity.getSnackbar() != null);
        return activity.getSnackbar();
    }

    private static String text(Snackbar banner) {
        return ((TextView) banner.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void noActiveNetworkShowsTheOfflineBannerUntilTheScreenGoes() {
        ActivityController<GenerateOfflineOTPActivity> controller = Robolectric.buildActivity(GenerateOfflineOTPActivity.class).setup();
        Snackbar banner = bannerAfterConnectivityChange(controller.get(), null);
        assertEquals("SLA Authenticator is offline", text(banner));
        // The offline banner stays until dismissed, because it has indefinite length.
        assertEquals(Snackbar.LENGTH_INDEFINITE, banner.getDuration());
        assertFalse(controller.get().isOnline());

        controller.destroy();
        // After destroy, no receiver is left registered, which shows the screen unregisters on
        // teardown.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void connectedNetworkShowsTheOnlineBanner() {
        // A connected Wi-Fi network produces the online banner, and isOnline then reports true.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        GenerateOfflineOTPActivity activity = Robolectric.buildActivity(GenerateOfflineOTPActivity.class).setup().get();
        assertEquals("SLA Authenticator is online", text(bannerAfterConnectivityChange(activity, connected)));
        assertTrue(activity.isOnline());
    }
}
