/*
 * Checks device pairing against the SLA server that TestSupport starts on the port the build
 * reserves. Before each test the storage permission is granted, the Firebase topic count is
 * recorded and AuthenticatorActivity is built, and the first dialog shown is taken as the civil-ID
 * dialog. Tests fill and submit that dialog through submit, then poll the main looper with
 * TestSupport.idleUntil for snackbars, dialogs or a new AuthHelper status. The server is stopped
 * after every test.
 */
package com.evvato.sla;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvato.sla.authenticator.activity.AuthenticatorActivity;
import com.evvato.sla.comman.AppPreferences;
import com.evvato.sla.databinding.ActivityAuthenticatorBinding;
import com.evvato.sla.server.SlaServer;
import com.evvato.sla.utils.AuthHelper;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topic subscriptions, device pairing through the civil-ID dialog and the device session, against
 * the stand-in SLA server.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    /**
     * Twelve digits, the length the client-side check accepts; the tests expect the server to know
     * this ID, while "999999999999", of the same length, is expected to be refused as unknown.
     */
    private static final String KNOWN_CIVIL_ID = "123456789012";

    private SlaServer server;
    private AuthenticatorActivity activity;
    private Dialog civilIdDialog;
    private int topicsBefore;

    @Before
    public void start() throws Exception {
        // Granted before the activity is built, so the permission is already in place when the
        // activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = TestSupport.startServer();
        // The shared FirebaseMessaging instance can already hold topics, so the count taken before
        // launch marks where this test's subscriptions begin.
        topicsBefore = FirebaseMessaging.getInstance().getTopics().size();
        activity = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        // The activity's setup is expected to show the civil-ID dialog first; with no dialog
        // shown, get(0) throws.
        civilIdDialog = TestSupport.shownDialogs().get(0);
    }

    @After
    public void stop() {
        // Frees the port, which every startServer call reads from the same sla.test.port property.
        server.stop();
    }

    /**
     * Only types and clicks; it does not wait, so callers poll for the result.
     */
    private void submit(String civilId) {
        ((TextView) civilIdDialog.findViewById(R.id.civilId)).setText(civilId);
        civilIdDialog.findViewById(R.id.submitCivilId).performClick();
    }

    /**
     * Returns the first snackbar text under root, or null if none appears within idleUntil's
     * limit, so a missing snackbar fails the assertion rather than throwing.
     */
    private String snackbarIn(View root) {
        TestSupport.idleUntil(() -> root.findViewById(R.id.snackbar_text) != null);
        TextView text = root.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void metaTopicsAreStoredAndSubscribed() {
        SharedPreferences stored = activity.getSharedPreferences("sla_preference_manager", Context.MODE_PRIVATE);
        // The set is written after start rather than at once, so the key is awaited.
        assertTrue(TestSupport.idleUntil(() -> stored.contains("subscription_set")));

        assertEquals(new HashSet<>(Arrays.asList("news", "alerts")), stored.getStringSet("subscription_set", null));
        List<String> topics = FirebaseMessaging.getInstance().getTopics();
        // Each stored topic gains "_and" (for example "news" becomes "news_and"), plus one
        // device-registration topic; set comparison ignores order.
        assertEquals(new HashSet<>(Arrays.asList("local-kwt-filter-devicereg-all_and", "news_and", "alerts_and")),
                new HashSet<>(topics.subList(topicsBefore, topics.size())));
    }

    @Test
    public void knownCivilIdPairsTheDevice() {
        assertEquals(AuthHelper.LOCAL_STATUS.MAPPING, AuthHelper.getLocalStatus());
        submit(KNOWN_CIVIL_ID);
        // A dialog showing "Alert" marks the end of the pairing call.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.findInDialogs("Alert") != null));

        // Read only after the call ends, so the expected message carries the ID that pairing
        // stored.
        String regId = AuthHelper.AuthManager.getDeviceRegId();
        assertEquals(AuthHelper.LOCAL_STATUS.PAIRING, AuthHelper.getLocalStatus());
        assertNotNull(TestSupport.findInDialogs("Your device is registered. Registration ID: " + regId));
        AppPreferences preferences = AppPreferences.getInstance(activity);
        assertEquals(60, preferences.getOtpTTl());
        assertEquals(30, preferences.getRequestTTl());

        TestSupport.findInDialogs(Button.class, "OK").performClick();
        // After OK no dialog remains, so the civil-ID dialog has closed as well.
        assertTrue(TestSupport.shownDialogs().isEmpty());
    }

    @Test
    public void unknownAndSecondPairingsShowTheirSnackbars() {
        // The snackbars for these entries are drawn in the dialog's window, so its decor view is
        // searched.
        View dialogRoot = civilIdDialog.getWindow().getDecorView();
        submit("999999999999");
        assertEquals("Unknown client", snackbarIn(dialogRoot));

        submit(KNOWN_CIVIL_ID);
        TestSupport.idleUntil(() -> TestSupport.findInDialogs("Alert") != null);
        submit(KNOWN_CIVIL_ID);
        // findText is used because snackbarIn could still return the earlier "Unknown client"
        // snackbar.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.findText(dialogRoot, "Client already registered") != null));
    }

    @Test
    public void emptyAndWrongLengthEntriesAreRefusedWithoutACall() {
        View dialogRoot = civilIdDialog.getWindow().getDecorView();
        // Two spaces count as empty and give the enter message, not the length message.
        submit("  ");
        assertEquals("Please enter your civil ID", snackbarIn(dialogRoot));
        submit("12345");
        assertTrue(TestSupport.idleUntil(() -> TestSupport.findText(dialogRoot, "Please enter a valid civil ID") != null));

        // no loading dialog: no call was made
        assertEquals(1, TestSupport.shownDialogs().size());
        assertEquals(AuthHelper.LOCAL_STATUS.MAPPING, AuthHelper.getLocalStatus());
    }

    @Test
    public void stoppedServerGivesTheNoConnectionSnackbar() {
        // Stopped before the submit, so the request cannot connect; this snackbar appears on the
        // activity's content view, not in the dialog.
        server.stop();
        submit(KNOWN_CIVIL_ID);

        assertEquals("No internet connection. Please check your network.",
                snackbarIn(activity.findViewById(android.R.id.content)));
    }

    @Test
    public void deviceSessionDismissesItsLoadingDialog() {
        // The activity's binding is the one on the content view's first child; its view model
        // starts the session call.
        ActivityAuthenticatorBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        binding.getVm().makeDeviceSessionApiCall();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog must differ from the civil-ID dialog; otherwise no loading dialog was
        // opened.
        assertNotSame(civilIdDialog, loading);
        assertTrue(loading.isShowing());

        // Passes once the loading dialog is dismissed after the response.
        assertTrue(TestSupport.idleUntil(() -> !loading.isShowing()));
    }
}
