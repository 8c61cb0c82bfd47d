/*
 * Uses GenerateOfflineOTPActivity, built and set up before each test, as a host and context for
 * the parts the screens share. The fragment test drives BaseActivity's replaceAsFirst, addFragment
 * and replaceFragment and checks the fragment in android.R.id.content and the back-stack count,
 * pausing and resuming through the controller between calls. The other tests call BindingUtils
 * adapters directly on fresh views and build a spinner row view model with a labelling function.
 */
package com.evvato.sla;

import android.databinding.ObservableField;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.DatePicker;

import com.evvato.sla.bindingUtils.BindingUtils;
import com.evvato.sla.comman.BaseActivity.FragmentTransactionAnimationType;
import com.evvato.sla.offlineOtp.activity.GenerateOfflineOTPActivity;
import com.evvato.sla.utils.viewModels.RowSingleSpinnerDialogViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * What the screens share: BaseActivity's fragment navigation, the data binding adapters and the
 * spinner dialog's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {

    /**
     * The controller, not just the activity, is kept so the fragment test can pause and resume the
     * screen.
     */
    private ActivityController<GenerateOfflineOTPActivity> controller;

    @Before
    public void startScreen() {
        controller = Robolectric.buildActivity(GenerateOfflineOTPActivity.class).setup();
    }

    @Test
    public void fragmentNavigationShowsTheFragmentOnlyWhileTheScreenRuns() {
        GenerateOfflineOTPActivity activity = controller.get();
        FragmentManager fragments = activity.getSupportFragmentManager();

        Fragment first = new Fragment();
        activity.replaceAsFirst(first);
        // Transactions are queued on commit; running them now makes the fragment lookup that
        // follows see the change.
        fragments.executePendingTransactions();
        assertSame(first, fragments.findFragmentById(android.R.id.content));

        Fragment added = new Fragment();
        activity.addFragment(added, true, FragmentTransactionAnimationType.FROM_RIGHT);
        fragments.executePendingTransactions();
        assertSame(added, fragments.findFragmentById(android.R.id.content));
        // addFragment with true puts the transaction on the back stack, giving a count of 1.
        assertEquals(1, fragments.getBackStackEntryCount());

        controller.pause();
        activity.replaceFragment(new Fragment(), FragmentTransactionAnimationType.FROM_LEFT);
        fragments.executePendingTransactions();
        // While paused, the replacement adds no back-stack entry: the count stays at 1.
        assertEquals(1, fragments.getBackStackEntryCount());

        controller.resume();
        Fragment replaced = new Fragment();
        activity.replaceFragment(replaced, FragmentTransactionAnimationType.FROM_LEFT);
        fragments.executePendingTransactions();
        assertSame(replaced, fragments.findFragmentById(android.R.id.content));
        // After resume the replacement shows and is pushed, so the count goes from 1 to 2.
        assertEquals(2, fragments.getBackStackEntryCount());
    }

    /** Where the view's animation leaves it vertically, in pixels below its place. */
    private static float endOffset(View view) {
        Animation animation = view.getAnimation();
        // The parent size is given as the view's own size, so relative offsets resolve against the
        // view.
        animation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
        Transformation transformation = new Transformation();
        // The first call at time 0 starts the animation; the second, at its duration, yields the
        // final frame.
        animation.getTransformation(0, transformation);
        animation.getTransformation(animation.getDuration(), transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void animationVisibilityEndsInPlaceWhenShownAndBelowWhenHidden() {
        View view = new View(controller.get());
        // A height of 40 is the distance the hidden animation is expected to end below the view's
        // place.
        view.layout(0, 0, 100, 40);

        BindingUtils.animationVisibility(view, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(0f, endOffset(view), 0f);

        BindingUtils.animationVisibility(view, false);
        assertEquals(View.GONE, view.getVisibility());
        // The hidden view ends 40 px down, its full height, and is GONE.
        assertEquals(40f, endOffset(view), 0f);
    }

    @Test
    public void swipeLeftSendsOneWholeGestureOnlyWhenTrue() {
        View view = new View(controller.get());
        List<Integer> actions = new ArrayList<>();
        // The listener returns true from add, consuming each event, and records its masked action.
        view.setOnTouchListener((v, event) -> actions.add(event.getActionMasked()));

        BindingUtils.swipeLeft(view, false);
        assertTrue(actions.isEmpty());

        BindingUtils.swipeLeft(view, true);
        // One gesture of 1000 events: DOWN first, MOVE second, UP at index 999.
        assertEquals(1000, actions.size());
        assertEquals(MotionEvent.ACTION_DOWN, (int) actions.get(0));
        assertEquals(MotionEvent.ACTION_MOVE, (int) actions.get(1));
        assertEquals(MotionEvent.ACTION_UP, (int) actions.get(999));
    }

    @Test
    public void datePickerWithAMinAndAnEmptyMaxStaysOpenAfterTheMin() {
        DatePicker picker = new DatePicker(controller.get());
        long now = System.currentTimeMillis();
        // Ten days before now, so the check that the maximum lies after now is apart from the
        // minimum.
        Date min = new Date(now - TimeUnit.DAYS.toMillis(10));

        BindingUtils.bindOnDateChangeListener(picker, null, new Date(now), new ObservableField<>(), new ObservableField<>(min));

        assertEquals(min.getTime(), picker.getMinDate());
        // With the max field left empty, the maximum is not capped at the Date passed in as now.
        assertTrue(picker.getMaxDate() > now);
    }

    @Test
    public void spinnerRowShowsItsItemInTheListsLanguage() {
        RowSingleSpinnerDialogViewModel row = new RowSingleSpinnerDialogViewModel(controller.get(),
                language -> "Kuwait (" + language + ")", item -> { }, null, "en");

        // The label comes from the row's function applied to the list language: "en" gives "Kuwait
        // (en)".
        assertEquals("Kuwait (en)", row.rowItem.get());
    }
}
