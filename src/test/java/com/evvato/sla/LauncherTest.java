/*
 * Checks that the launcher activity shows its two OTP buttons and its share-logs text, each as the
 * expected custom widget type.
 */
package com.evvato.sla;

import android.view.View;

import com.evvato.sla.authenticator.activity.AuthenticatorActivity;
import com.evvato.sla.customWidgets.CustomButton;
import com.evvato.sla.customWidgets.CustomTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityShowsItsThreeControls() {
        AuthenticatorActivity activity = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        View screen = activity.findViewById(android.R.id.content);

        // findText returns the view showing the given text. instanceof is also false for null, so
        // a missing control fails just as a wrong type does.
        assertTrue(TestSupport.findText(screen, "Generate Online OTP") instanceof CustomButton);
        assertTrue(TestSupport.findText(screen, "Generate Offline OTP") instanceof CustomButton);
        assertTrue(TestSupport.findText(screen, "Share logs") instanceof CustomTextView);
    }
}
