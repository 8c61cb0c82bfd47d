/*
 * Starts the home screen with a chosen set of app details and checks which start-up dialog appears
 * and what its buttons do. startWith writes the JSON to a temporary file, points FirebaseDatabase
 * at it through a system property, and then builds the activity. The @After step clears that
 * property so no later test reads a stale file. details varies only the version, force and
 * server-down fields; the other fields stay fixed at version 1 with no forced update.
 */
package com.evvato.sla;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.evvato.sla.authenticator.activity.AuthenticatorActivity;
import com.evvato.sla.comman.AppPreferences;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up checks of the home screen: rooted device, maintenance and app-update dialogs from the
 * Firebase database (the "kuwait" flavour reads the Bahrain fields).
 */
@RunWith(RobolectricTestRunner.class)
public class AppChecksTest {

    /**
     * This is the URL the update check is expected to store in AppPreferences and open from the
     * Update button.
     */
    private static final String REDIRECT_URL = "https://omn.portal.example/app/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pairedDeviceWithStorage() {
        // A paired device shows no civil-ID dialog, so only the checks' dialogs can show.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setDeviceRegId("reg-1");
        // Storage permission is granted up front so no permission prompt adds itself to the shown
        // dialogs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clearDatabase() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    private AuthenticatorActivity startWith(String appDetails) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), appDetails.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
        AuthenticatorActivity activity = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        // The wait's result is not checked: installedVersionShowsNoDialog expects no dialog at all
        // and still has to continue.
        TestSupport.idleUntil(() -> !TestSupport.shownDialogs().isEmpty());
        return activity;
    }

    private static String details(int version, boolean force, boolean serverDown) {
        // Example: details(5, true, false) yields {"app_version_sla": 1, "force_update_sla":
        // false, "app_version_sla_bhr": 5, "force_update_sla_bhr": true, "isServerDown": false}.
        return "{\"app_version_sla\": 1, \"force_update_sla\": false, \"app_version_sla_bhr\": " + version
                + ", \"force_update_sla_bhr\": " + force + ", \"isServerDown\": " + serverDown + "}";
    }

    @Test
    public void serverDownShowsTheMaintenanceDialogWhoseButtonFinishes() throws Exception {
        AuthenticatorActivity activity = startWith(details(1, false, true));

        assertNotNull(TestSupport.findInDialogs("The service is under maintenance. Please try again later."));
        TestSupport.findInDialogs("OK").performClick();

        // The OK button both closes the dialog and finishes the activity.
        assertTrue(activity.isFinishing());
        assertTrue(TestSupport.shownDialogs().isEmpty());
    }

    @Test
    public void newerForcedVersionOpensTheRedirectUrlFromItsOnlyButton() throws Exception {
        AuthenticatorActivity activity = startWith(details(5, true, false));

        assertNotNull(TestSupport.findInDialogs("A new version of the app is available. Please update to continue."));
        // A forced update offers no Cancel, so the user cannot dismiss it and continue.
        assertNull(TestSupport.findInDialogs("Cancel"));
        AppPreferences preferences = AppPreferences.getInstance(activity);
        // The version is stored as the string "5", not as the number read from the JSON.
        assertEquals("5", preferences.getAppVersion());
        assertTrue(preferences.getForceUpdate());
        assertEquals(REDIRECT_URL, preferences.getRedirectUrl());

        TestSupport.findInDialogs(Button.class, "Update").performClick();
        // The Update click is expected to start an ACTION_VIEW intent on the stored redirect URL
        // and close the dialog.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(REDIRECT_URL), started.getData());
        assertTrue(TestSupport.shownDialogs().isEmpty());
    }

    @Test
    public void newerOptionalVersionHasASecondButtonThatOnlyDismisses() throws Exception {
        AuthenticatorActivity activity = startWith(details(5, false, false));

        View cancel = TestSupport.findInDialogs("Cancel");
        assertNotNull(TestSupport.findInDialogs(Button.class, "Update"));
        assertNotNull(cancel);
        assertFalse(AppPreferences.getInstance(activity).getForceUpdate());

        cancel.performClick();
        assertTrue(TestSupport.shownDialogs().isEmpty());
        // Cancel starts nothing and leaves the activity running.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void installedVersionShowsNoDialog() throws Exception {
        // The version equals the installed one, so even with force set to true no dialog shows;
        // force only matters when the version is newer.
        startWith(details(1, true, false));
        assertTrue(TestSupport.shownDialogs().isEmpty());
    }

    @Test
    public void rootedDeviceShowsTheRootedDialog() {
        // "test-keys" among the build tags triggers the rooted check. No database file is set, yet
        // the rooted dialog still appears, together with a Cancel button.
        ShadowBuild.setTags("release-keys,test-keys");
        Robolectric.buildActivity(AuthenticatorActivity.class).setup();

        assertNotNull(TestSupport.findInDialogs("This app cannot run on a rooted device."));
        assertNotNull(TestSupport.findInDialogs("Cancel"));
    }
}
