package com.evvato.sla;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvato.sla.server.SlaServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in SLA server on the port that BuildConfig.HOST names (the build
 * reserves it), waiting for the main looper and the network, and finding what the screen shows.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static SlaServer startServer() throws Exception {
        SlaServer server = new SlaServer(Integer.getInteger("sla.test.port"), new File("stubs/sla-server.json"));
        server.start();
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds; false after ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The dialogs on the screen, oldest first. */
    public static List<Dialog> shownDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** The shown view of the type under root whose text is text, or null. */
    public static <T extends TextView> T find(View root, Class<T> type, String text) {
        return type.cast(find(root, view -> type.isInstance(view) && text.contentEquals(((TextView) view).getText())));
    }

    /** The first shown view under root that matches, or null. */
    public static View find(View root, Predicate<View> matches) {
        if (!root.isShown()) {
            return null;
        }
        if (matches.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView findText(View root, String text) {
        return find(root, TextView.class, text);
    }

    /** The shown view of the type in a dialog on the screen whose text is text, or null. */
    public static <T extends TextView> T findInDialogs(Class<T> type, String text) {
        for (Dialog dialog : shownDialogs()) {
            T found = find(dialog.getWindow().getDecorView(), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static TextView findInDialogs(String text) {
        return findInDialogs(TextView.class, text);
    }
}
