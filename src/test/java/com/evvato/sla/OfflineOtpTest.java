/*
 * Opens the offline OTP screen for the device id "reg-42" and checks when Generate is enabled, the
 * OTP it shows, refresh and close, and the native hash shown by DemoActivity. Each UI step is
 * followed by idling the main looper for 100 ms, so posted bindings and text watchers run before
 * the next assertion. The expected OTP is rebuilt independently with MessageDigest from the
 * registration id, the code and the minute number.
 */
package com.evvato.sla;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvato.sla.authenticator.activity.AuthenticatorActivity;
import com.evvato.sla.comman.AppPreferences;
import com.evvato.sla.offlineOtp.activity.GenerateOfflineOTPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Generate Offline OTP screen and the native SHA-256 library.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineOtpTest {

    private GenerateOfflineOTPActivity activity;
    private EditText securityCode;
    private Button generate;

    @Before
    public void open() {
        // The registration id is stored before the screen opens and becomes the first part of the
        // hashed OTP input.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setDeviceRegId("reg-42");
        activity = Robolectric.buildActivity(GenerateOfflineOTPActivity.class).setup().get();
        // the bindings run on the next frame
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        securityCode = activity.findViewById(R.id.mobileOTP);
        generate = TestSupport.find(activity.findViewById(android.R.id.content), Button.class, "Generate OTP");
    }

    /**
     * The 100 ms idle after setText lets the text watcher update the button's enabled state before
     * the test reads it.
     */
    private void type(String code) {
        securityCode.setText(code);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The OTP text is taken as the third child of the button's parent, so it depends on the
     * layout's child order.
     */
    private TextView otpView() {
        return (TextView) ((ViewGroup) generate.getParent()).getChildAt(2);
    }

    @Test
    public void homeButtonOpensTheOfflineScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthenticatorActivity home = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        TestSupport.findText(home.findViewById(android.R.id.content), "Generate Offline OTP").performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GenerateOfflineOTPActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void generateIsEnabledOnlyWithASecurityCode() {
        assertFalse(generate.isEnabled());
        // A code of only spaces counts as empty and keeps Generate disabled.
        type("   ");
        assertFalse(generate.isEnabled());
        type("1234");
        assertTrue(generate.isEnabled());
    }

    private static String otpFor(String input) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
        // The digest is read as an unsigned number and reduced mod 1,000,000, then zero-padded;
        // for example, a remainder of 4217 prints as "004217".
        return String.format("%06d", new BigInteger(1, digest).mod(BigInteger.valueOf(1000000)));
    }

    @Test
    public void otpIsSixDigitsOfTheSha256OfRegIdCodeAndTimeStep() throws Exception {
        type("1234");
        // These are minutes since the epoch, the step used when no TTL is stored. The input is the
        // id, the code and the step joined together, for example "reg-42" + "1234" + 29000000
        // gives "reg-42123429000000".
        long before = System.currentTimeMillis() / 1000 / 60;
        generate.performClick();
        long after = System.currentTimeMillis() / 1000 / 60;
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(View.VISIBLE, otpView().getVisibility());
        // the time step (60 s without a stored TTL) may have turned during the click
        assertTrue(Arrays.asList(otpFor("reg-421234" + before), otpFor("reg-421234" + after))
                .contains(otpView().getText().toString()));
    }

    private View screenChild(int index) {
        // The content view's first child holds the screen's own children; index 0 is used as
        // refresh and index 1 as close.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void refreshHidesTheOtpAndClearsTheCode() {
        type("1234");
        generate.performClick();
        screenChild(0).performClick();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(View.GONE, otpView().getVisibility());
        assertEquals("", securityCode.getText().toString());
        // Refresh clears the code, which disables Generate again, in the same way as the
        // blank-code case.
        assertFalse(generate.isEnabled());
    }

    @Test
    public void closeFinishesTheScreen() {
        screenChild(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void demoActivityShowsTheNativeHashOfTest() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The expected text is a fixed 64-character lowercase hex digest, so the native output
        // must match exactly.
        assertEquals("9f86d081884c7d659a2feaa0c55ad015a3bf4f1b2b0b822cd15d6c15b0f00a08",
                ((TextView) demo.findViewById(R.id.textview)).getText().toString());
    }
}
