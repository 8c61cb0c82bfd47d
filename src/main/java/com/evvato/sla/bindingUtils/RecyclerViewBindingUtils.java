/*
 * Data-binding adapters that let layout XML attributes configure a RecyclerView. They set its
 * adapter and linear layout manager, add scroll listeners, item decorations and a touch helper,
 * and jump to a position. The generated binding code calls each static method whenever the bound
 * attribute's expression changes, so the same view may go through a method many times. The adapter
 * binders save the layout manager's state before swapping the adapter and restore it afterwards,
 * so the scroll position survives a rebind.
 */
package com.evvato.sla.bindingUtils;

import android.databinding.BindingAdapter;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.evvato.sla.adapter.DataBindingRecyclerViewAdapter;

public class RecyclerViewBindingUtils {
    private static final String ADAPTER = "recyclerViewAdapter";
    private static final String HORIZONTAL_ADAPTER = "horizontalRecyclerViewAdapter";
    private static final String SCROLL_LISTENER = "scrollListener";
    private static final String DIVIDER = "divider";
    private static final String DIVIDER_LINE="dividerLine";
    private static final String ITEM_TOUCH_HELPER = "itemTouchHelper";
    private static final String SCROLL_CHANGED_LISTENER = "scrollChangedListener";
    private static final String SCROLL_TO_BOTTOM = "scrollToBottom";
    /**
     * Public, unlike the other names, so other code can refer to the same attribute.
     */
    public static final String ORIENTATION = "orientation";

    /**
     * The RecyclerView must already have a layout manager. Its state, such as the scroll position,
     * is captured before setAdapter and restored after it, so the visible position carries over to
     * the new adapter.
     */
    @BindingAdapter(ADAPTER)
    public static void bindRecyclerViewAdapter(RecyclerView recyclerView,
                                               RecyclerView.Adapter adapter) {
        Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.setAdapter(adapter);
        recyclerView.getLayoutManager().onRestoreInstanceState(state);
    }

    @BindingAdapter(HORIZONTAL_ADAPTER)
    public static void bindRecyclerHorizontalViewAdapter(RecyclerView recyclerView,
                                               RecyclerView.Adapter adapter) {
        // A null adapter is ignored, so the view keeps its previous adapter and layout manager.
        // Otherwise every call replaces any existing layout manager with a new horizontal,
        // non-reversed LinearLayoutManager.
        if(adapter!=null){
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),  LinearLayoutManager.HORIZONTAL, false));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Data binding picks this adapter when both the adapter and orientation attributes are set on
     * the same view. The orientation goes straight to LinearLayoutManager, so it should be
     * LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1).
     */
    @BindingAdapter(value = {
            ADAPTER,
            ORIENTATION
    })
    public static void bindRecyclerAdapter(RecyclerView recyclerView,
                                                 DataBindingRecyclerViewAdapter adapter, int orientation) {
        // State is saved from the existing layout manager and restored into the new one, so a
        // layout manager must be set before the first bind.
        Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
        // A fixed size lets the view skip re-measuring itself when items change. Nested scrolling
        // is turned off so an enclosing scroll container does the scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getLayoutManager().onRestoreInstanceState(state);
    }

    /**
     * addOnScrollListener appends, so each call adds another listener alongside any added earlier.
     */
    @BindingAdapter(SCROLL_LISTENER)
    public static void bindScrollListener(RecyclerView recyclerView, RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }
    /**
     * Each call adds another decoration on top of any already present.
     */
    @BindingAdapter({DIVIDER})
    public static void addDivider(RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration){
        recyclerView.addItemDecoration(itemDecoration);
    }
    @BindingAdapter(DIVIDER_LINE)
    public static void addDividerLine(RecyclerView recyclerView, Boolean isShowHorizontalLine) {
        // true adds a VERTICAL DividerItemDecoration, which draws lines between rows stacked top
        // to bottom. false uses HORIZONTAL, which draws lines between items placed side by side.
        if(isShowHorizontalLine)
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        else
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL));
    }

    /**
     * attachToRecyclerView connects the helper's swipe and drag handling to this view.
     */
    @BindingAdapter(ITEM_TOUCH_HELPER)
    public static void addTouchHelper(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper){
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @BindingAdapter(SCROLL_CHANGED_LISTENER)
    public static void setScrollChangedListener(RecyclerView recyclerView, View.OnScrollChangeListener onScrollChangeListener){
        recyclerView.setOnScrollChangeListener(onScrollChangeListener);
    }

    @BindingAdapter(value = SCROLL_TO_BOTTOM)
    public static void goToBottom(RecyclerView recyclerView, int posToScroll) {
        // A position of 0 is treated as no scroll and ignored, and so is a view without a layout
        // manager. For example, posToScroll = 12 makes the layout manager jump to item 12 without
        // animation.
        if(posToScroll != 0){
            if(recyclerView.getLayoutManager() != null)
                recyclerView.getLayoutManager().scrollToPosition(posToScroll);
        }
    }


}
