package com.evvato.sla;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvato.sla.server.SlaServer;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine, where Robolectric is the Android host (see README.md): the
 * stand-in SLA server from stubs/ on the free loopback port that the build reserves and points
 * BuildConfig.HOST at, then an activity of the manifest (-Dactivity, AuthenticatorActivity by
 * default), then the steps of -Dsteps one by one: "type:TEXT" types into the focused (else the
 * first empty) field, "back" sends the back key to the top window (the last dialog that shows, else
 * the activity), any other step clicks the clickable view that shows that text (an image, its word:
 * the content description). After the start and each step, it opens the app's activities that were
 * started, prints what the screen shows with the links to other apps that were sent, and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final List<Activity> mActivities = new ArrayList<>();
    private final StringBuilder mOpened = new StringBuilder();

    @Test
    public void start() throws Exception {
        SlaServer server = TestSupport.startServer();
        if (System.getProperty(FirebaseDatabase.FILE_PROPERTY) == null) {
            System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/firebase-app-details.json");
        }
        try {
            open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    activityClass(System.getProperty("activity", "AuthenticatorActivity"))));
            follow();
            show("start");
            String steps = System.getProperty("steps", "");
            for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
                run(step.trim());
                follow();
                show(step.trim());
            }
        } finally {
            server.stop();
        }
    }

    private String activityClass(String name) throws PackageManager.NameNotFoundException {
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(BuildConfig.APPLICATION_ID, PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("No activity " + name + " in the manifest");
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        mActivities.add(Robolectric.buildActivity(type, intent).setup().get());
        settle();
    }

    private void run(String step) throws ClassNotFoundException {
        if (step.equals("back")) {
            // the window's decor hands each key to its dialog or activity, as a device's key does
            View window = window();
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                window.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            }
        } else if (step.startsWith("type:")) {
            View focus = window().findFocus();
            EditText field = focus instanceof EditText ? (EditText) focus : TestSupport.find(window(), EditText.class, "");
            if (field == null) {
                throw new IllegalStateException("No field to type into");
            }
            field.setText(step.substring(5));
        } else {
            View view = clickable(window(), step);
            if (view == null) {
                throw new IllegalStateException("Nothing on the screen shows \"" + step + "\"");
            }
            view.performClick();
        }
        settle();
    }

    // Opens each activity of the app that was started since, and notes each screen of another app,
    // such as the store's page for an update.
    private void follow() throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                open(next);
            } else {
                mOpened.append("-- opens ").append(next.getAction())
                        .append(next.getData() == null ? "" : " " + next.getData()).append('\n');
            }
        }
        while (mActivities.size() > 1 && top().isFinishing()) {
            mActivities.remove(mActivities.size() - 1);
        }
    }

    // The first shown clickable view under root whose text (an image's content description) is
    // text, or null.
    private static View clickable(View root, String text) {
        return TestSupport.find(root, view -> {
            CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            return view.isClickable() && text.contentEquals(shown == null ? "" : shown);
        });
    }

    // Lets the main looper (its clock too, so frames get laid out) and the network settle.
    private void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity top() {
        return mActivities.get(mActivities.size() - 1);
    }

    // The top window: the last dialog still showing, else the activity.
    private View window() {
        List<Dialog> dialogs = TestSupport.shownDialogs();
        return dialogs.isEmpty() ? top().getWindow().getDecorView() : dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
    }

    private void show(String step) throws Exception {
        Activity activity = top();
        StringBuilder out = new StringBuilder("\n== after " + step + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + " ==\n");
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : TestSupport.shownDialogs()) {
            out.append("-- dialog --\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        out.append(mOpened);
        mOpened.setLength(0);
        System.out.print(out);
        screenshot(activity);
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String shown = view.getContentDescription() != null ? view.getContentDescription().toString() : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
        }
        if (!shown.isEmpty()) {
            out.append('[').append(view.getClass().getSimpleName()).append(view.isEnabled() ? "" : ", disabled")
                    .append("] ").append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // The activity's window with the dialogs that show drawn over its middle.
    private void screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : TestSupport.shownDialogs()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screen.png");
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
