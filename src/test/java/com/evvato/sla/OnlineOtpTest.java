/*
 * Runs the online OTP screen against an SlaServer started before each test and stopped after it.
 * One test pairs the device through DevicePairApiCall first and expects the server's OTP on
 * screen. Another skips pairing and expects the refusal message. The rest check navigation from
 * the home screen, the toolbar title and the back arrow.
 */
package com.evvato.sla;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvato.sla.authenticator.activity.AuthenticatorActivity;
import com.evvato.sla.onlineOtp.activity.GenerateOnlineOTPActivity;
import com.evvato.sla.restServices.DevicePairApiCall;
import com.evvato.sla.server.SlaServer;
import com.evvato.sla.utils.AuthHelper;
import com.evvato.sla.volley.ApiClient;
import com.evvato.sla.volley.ApiError;
import com.evvato.sla.volley.ApiStatus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Generate Online OTP screen, against the stand-in SLA server.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineOtpTest {

    private SlaServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The activity is built through setup and then idled for 100 ms, so its bindings are in place
     * before any button is clicked.
     */
    private GenerateOnlineOTPActivity open() {
        GenerateOnlineOTPActivity activity = Robolectric.buildActivity(GenerateOnlineOTPActivity.class).setup().get();
        // the bindings run on the next frame
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static View screen(GenerateOnlineOTPActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void homeButtonOpensTheScreenWithItsToolbarTitle() {
        // Storage permission is granted so the home screen opens without a permission prompt in
        // the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthenticatorActivity home = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        TestSupport.findText(home.findViewById(android.R.id.content), "Generate Online OTP").performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GenerateOnlineOTPActivity.class.getName(), started.getComponent().getClassName());

        GenerateOnlineOTPActivity activity = open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Generate Online OTP", ((TextView) toolbar.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void pairedDeviceGetsTheOtpTheServerIssued() {
        // The listener ignores the reply; the test waits on the local pairing status instead.
        new DevicePairApiCall("NOTP_APP", "287654321098").call(new ApiClient.Listener<JSONObject, ApiError>() {
            @Override
            public void onResponse(JSONObject data, ApiStatus status) {
            }

            @Override
            public void onError(ApiError error) {
            }
        });
        assertTrue(TestSupport.idleUntil(() -> AuthHelper.getLocalStatus() == AuthHelper.LOCAL_STATUS.PAIRING));
        GenerateOnlineOTPActivity activity = open();

        TestSupport.find(screen(activity), Button.class, "Generate OTP").performClick();
        // The registration id is read after pairing, so the server is asked for the OTP of this
        // device.
        String regId = AuthHelper.AuthManager.getDeviceRegId();
        // The condition holds only when the server has issued an OTP and the same six characters
        // appear somewhere on the screen.
        assertTrue(TestSupport.idleUntil(() -> server.getOtp(regId) != null
                && TestSupport.findText(screen(activity), server.getOtp(regId)) != null));
        assertTrue(server.getOtp(regId).matches("\\d{6}"));
        // A successful generation shows no dialog.
        assertTrue(TestSupport.shownDialogs().isEmpty());
    }

    @Test
    public void unpairedDeviceGetsTheRefusalSnackbar() {
        // No pairing call runs in this test, so the server refuses, and the message is shown as
        // screen text.
        GenerateOnlineOTPActivity activity = open();

        TestSupport.find(screen(activity), Button.class, "Generate OTP").performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.findText(screen(activity), "This device is not paired") != null));
    }

    @Test
    public void backArrowFinishesTheScreen() {
        GenerateOnlineOTPActivity activity = open();
        // The back arrow is found by the action_bar_logo id inside the toolbar and must exist
        // before it is clicked.
        View backArrow = activity.findViewById(R.id.action_bar_logo);
        assertNotNull(backArrow);

        backArrow.performClick();
        assertTrue(activity.isFinishing());
    }
}
