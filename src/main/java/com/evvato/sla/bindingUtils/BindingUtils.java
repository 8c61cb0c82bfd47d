/*
 * Static Android data-binding adapters. Each public static method is registered with
 * @BindingAdapter under an attribute name held in one of the string constants, and a layout
 * expression on that attribute calls it with the target view and the bound value or values. The
 * class holds no mutable state; every adapter works only through the view and arguments it is
 * given. Where one attribute is declared for several parameter types (android:src for Bitmap and
 * ObservableField<Bitmap>, android:text for SpannableString and Spanned), the binding compiler
 * picks the overload by the bound expression's type. Adapters listing several attributes receive
 * them together in one call.
 */
package com.evvato.sla.bindingUtils;

import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evvato.sla.customWidgets.CustomEdittext;
import com.evvato.sla.customWidgets.PinEntryView;
import com.evvato.sla.customWidgets.PrefixEditText;
import com.evvato.sla.interfaces.ImageLoadListener;
import com.evvato.sla.interfaces.ViewModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BindingUtils {

    /**
     * Attribute names used by the adapters below. Layouts must use the string values, not the
     * field names; for example SET_LEFT_TO_RIGHT_VISIBILITY is written as setRtlVisibility in XML.
     */
    private static final String VISIBILITY = "android:visibility";
    private static final String SET_SOURCE = "android:src";
    /**
     * TEXT and SET_TEXT hold the same string, so both android:text adapters below share one
     * attribute and differ only by parameter type.
     */
    private static final String TEXT = "android:text";
    private static final String SOURCE = "src";
    private static final String BACKGROUND = "background";
    private static final String LAYOUT_BACKGROUND = "android:background";
    private static final String SET_SPANNABLE = "setSpannable";
    private static final String INPUT_TYPE = "android:inputType";
    private static final String SET_TEXT = "android:text";
    private static final String ONCLICK = "app:onClick";
    private static final String SET_VM = "app:vm";
    private static final String BIND_SWITCH_LISTENER = "bindSwitchListener";
    /**
     * Public, unlike most of these constants, so code outside this class can refer to the
     * attribute name.
     */
    public static final String ADD_VIEWS = "addViews";
    private static final String ADD_RADIO_BUTTON = "addRadioButton";
    private static final String RADIO_SELECT_LISTENER = "radioSelectListener";
    private static final String RADIO_LISTENER = "radioListener";
    private static final String SELECTED_ITEM = "selectedItem";
    private static final String ITEM_LISTENER = "itemListener";
    private static final String ADD_RADIO = "addRadio";
    private static final String TARGET = "target";
    private static final String TAG = "android:tag";
    private static final String SET_HEX_BACKGROUND_COLOR = "setHexBackgroundColor";
    private static final String BIND_LISTENER = "bindListener";
    private static final String ADD_CHECKED_CHANGE_LISTENER = "checkedChangeListener";
    private static final String ADD_EDITOR_ACTION_LISTENER = "addEditorActionListener";
    private static final String ADD_TEXT_CHANGED_LISTENER = "addTextChangedListener";
    private static final String ADD_ON_CLEAR_LISTENER = "onClear";
    private static final String DRAWABLE_TOP_SOURCE = "drawableTopSrc";
    private static final String DRAWABLE_LEFT_SOURCE = "drawableLeftSrc";
    private static final String SET_TICKER_TEXT = "setTickerText";
    private static final String SET_BACKGROUND = "setBackground";
    private static final String SET_BACKGROUND_COLOR = "setBackgroundColor";
    private static final String ADD_ON_TAB_SELECTED_LISTENER = "addTabSelectedListener";
    private static final String SET_MAX_LENGTH = "maxLength";
    private static final String SET_LONG_SELECTABLE = "setSelectable";
    private static final String START_SHIMMER = "startShimmer";
    private static final String SET_DYNAMIC_HELPER = "setDynamicHelper";
    private static final String SET_COLOR = "setColor";
    private static final String SET_MAX_AMOUNT = "setMaxAmount";
    private static final String SET_AMOUNT_DECIMAL = "setAmountDecimal";
    private static final String SET_BITMAP_DRAWABLE = "bitmapDrawable";
    private static final String SET_CHECKED = "setChecked";
    private static final String IN_VISIBILITY = "inVisibility";
    private static final String SET_PIN_ENABLED = "setPinEnabled";
    private static final String ANIMATION_VISIBILITY = "animationVisibility";
    private static final String BADGE_COUNT = "badgeCount";
    private static final String VISIBILITY_ANIMATION = "visibility_animation";
    private static final String SET_PROGRESS_DIALOG = "progressDialog";
    private static final String ENABLED = "android:enabled";
    private static final String SELECTED = "selected";
    private static final String SET_CLICKABLE = "setClickable";
    private static final String DATE_CHANGED_LISTENER = "dateChangeListener";
    private static final String MAX_DATE = "maxDate";
    private static final String MIN_DATE = "minDate";
    private static final String INIT_DATE = "initDate";
    private static final String SET_SPINNER_ADAPTER = "spinnerAdapter";
    private static final String SET_FILTER = "setFilter";
    private static final String SET_RATING = "setRating";
    private static final String SET_RATING_LISTNER = "setRatingListener";
    private static final String SET_SELECTION = "setSelection";
    private static final String TEXT_COLOR = "textColor";
    private static final String CLICKLABLE = "android:clickable";
    private static final String FILTER_LENGTH = "filterLength";
    private static final String SET_CURRENT_ITEM = "setCurrentItem";
    private static final String SET_LEFT_TO_RIGHT_VISIBILITY = "setRtlVisibility";
    private static final String SET_ALPHA = "setAlpha";
    private static final String SET_FOCUSABLE = "setFocusable";
    private static final String SWIPE_LEFT = "swipeLeft";
    private static final String SET_HTML_TEXT = "setHtmlText";
    private static final String SET_SCROLL_LISTENER = "scrollListener";
    private static final String SET_TEXT_POSITION = "setTextPosition";
    private static final String CUSTOM_TEXT_COLOR = "customTextColor";
    private static final String SET_DRAWABLE_CLICK_LISTENER = "drawableClickListener";
    private static final String SET_NET_IMAGE = "setNetImage";
    private static final String SET_PIN = "setPin";
    private static final String SET_TIME_CHANGE_LISTENER = "timeChangeListener";
    private static final String SET_ADAPTER = "setViewPagerAdapter";
    public static final String REMOTE_URL = "remoteUrl";

    @BindingAdapter(BACKGROUND)
    public static void bindBackgroud(TextView view, int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * The int is applied as a color value, not a resource id; the setBackgroundColor adapter below
     * resolves a color resource id instead.
     */
    @BindingAdapter(LAYOUT_BACKGROUND)
    public static void bindLayoutBackground(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * false gives GONE, so the view also gives up its layout space; the inVisibility adapter uses
     * INVISIBLE instead.
     */
    @BindingAdapter(VISIBILITY)
    public static void setVisibility(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter(SET_FOCUSABLE)
    public static void setFocusable(EditText editText, boolean isFocusable) {
        editText.setFocusable(isFocusable);
    }

    @BindingAdapter(SET_CLICKABLE)
    public static void setClickable(EditText editText, boolean isclickable) {
        editText.setClickable(isclickable);
    }


    /**
     * The Boolean is unboxed, so the bound value must be non-null here; the android:clickable
     * adapter below maps null to false instead.
     */
    @BindingAdapter(SELECTED)
    public static void setSelected(View view, Boolean isSelected) {
        view.setSelected(isSelected);
    }

    @BindingAdapter(CLICKLABLE)
    public static void setClickable(View v, Boolean isClickable) {
        // A null binding, such as an unset observable, makes the view not clickable.
        v.setClickable(isClickable == null ? false : isClickable);
    }

    @BindingAdapter(ENABLED)
    public static void setEnabled(View view, Boolean isEnabled) {
        view.setEnabled(isEnabled);
    }

    /**
     * LinkMovementMethod makes ClickableSpans in the text react to taps; without it links are
     * drawn but do nothing.
     */
    @BindingAdapter(TEXT)
    public static void bindSpannable(TextView textView, SpannableString spannable) {
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @BindingAdapter(INPUT_TYPE)
    public static void setInputType(CustomEdittext editText, int type) {
        editText.setInputType(type);
    }

    /**
     * Sets the text, then puts the cursor after its last character, so "abc" ends with selection
     * 3. Null or empty input clears the field to "". An exception from setText or setSelection is
     * printed and swallowed, leaving the field as far as it got.
     */
    @BindingAdapter(SET_TEXT_POSITION)
    public static void setText(CustomEdittext editText, String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                editText.setText(text);
                editText.setSelection(text.length());
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            editText.setText("");
        }

    }

    /**
     * Both attributes must be set for this adapter to apply; the animation is attached to the view
     * before its visibility changes.
     */
    @BindingAdapter({VISIBILITY, VISIBILITY_ANIMATION})
    public static void setAnimationVisibility(View view, boolean isVisible, Animation animation) {
        view.setAnimation(animation);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The Runnable runs on every click, so it must be non-null by the time the view is clicked.
     */
    @BindingAdapter(ONCLICK)
    public static void bindOnClick(View view, final Runnable runnable) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
    }

    @BindingAdapter(SET_VM)
    public static void bindVm(View view, final ViewModel viewModel) {
        DataBindingUtil.bind(view);
    }

    @BindingAdapter(BIND_SWITCH_LISTENER)
    public static void bindSwitchCheckListener(SwitchCompat switchCompat, CompoundButton.OnCheckedChangeListener listener) {
        switchCompat.setOnCheckedChangeListener(listener);
    }

    @BindingAdapter(SET_SPINNER_ADAPTER)
    public static void bindSpinnrAdapter(Spinner spinner, ArrayAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    /**
     * Clearing first makes a rebind replace the children instead of appending to them. The list
     * must be non-null, and each view in it must not already have a parent, because addView throws
     * for a child that is attached elsewhere.
     */
    @BindingAdapter(ADD_VIEWS)
    public static void addView(LinearLayout linearLayout, List<View> viewList) {
        linearLayout.removeAllViews();
        for (View view : viewList) {
            linearLayout.addView(view);
        }
    }

    /**
     * Nothing is removed first, so each bind with a non-null button appends one more WRAP_CONTENT
     * child; null is ignored.
     */
    @BindingAdapter(ADD_RADIO_BUTTON)
    public static void addRadioButton(RadioGroup radioGroup, RadioButton radioButton) {
        if (radioButton != null) {
            radioGroup.addView(radioButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @BindingAdapter(ADD_RADIO)
    public static void addRadio(RadioGroup radioGroup, RadioButton radioButton) {
    }

    /**
     * RadioGroup has a single checked-change listener slot; this and the bindListener adapter both
     * write it, so whichever runs last wins.
     */
    @BindingAdapter(RADIO_SELECT_LISTENER)
    public static void setRadioSelectListener(RadioGroup radioGroup, RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Selects only when an adapter is attached, the position is non-null and below the item count:
     * with 3 items, position 2 is selected and 3 is ignored. The true argument animates the
     * change.
     */
    @BindingAdapter(SELECTED_ITEM)
    public static void bindSelectedItem(Spinner spinner, Integer position) {
        if (spinner.getAdapter() != null && position != null && position < spinner.getAdapter().getCount()) {
            spinner.setSelection(position, true);
        }

    }

    /**
     * A null listener leaves any existing listener in place instead of clearing it.
     */
    @BindingAdapter(ITEM_LISTENER)
    public static void bindItemSelectedListener(Spinner spinner, AdapterView.OnItemSelectedListener onItemSelectedListener) {
        if (onItemSelectedListener != null)
            spinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * A null bitmap leaves the current image unchanged, unlike the ObservableField overload below,
     * which clears and hides.
     */
    @BindingAdapter(SET_SOURCE)
    public static void bindImageSrc(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }

    /**
     * The listener receives every touch on the field, not only touches on its compound drawables.
     */
    @BindingAdapter(SET_DRAWABLE_CLICK_LISTENER)
    public static void setDrawableClickListener(CustomEdittext editText, View.OnTouchListener listener) {
        editText.setOnTouchListener(listener);
    }

    /**
     * Replaces all existing filters with exactly two, run in array order: the given filter first,
     * then a LengthFilter, so with length 5 no more than 5 characters are kept after the first
     * filter has run.
     */
    @BindingAdapter({SET_FILTER, FILTER_LENGTH})
    public static void setFilterLength(TextInputEditText editText, InputFilter percentInputFilter, int length) {
        InputFilter[] editFilters = {percentInputFilter, new InputFilter.LengthFilter(length)};
        editText.setFilters(editFilters);
    }

    /**
     * Hides the view when the field is null or holds no bitmap, and shows it only when a bitmap is
     * present.
     */
    @BindingAdapter(SET_SOURCE)
    public static void bindImageSrc(ImageView imageView, ObservableField<Bitmap> imageBitmap) {
        if (imageBitmap == null) {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageBitmap(imageBitmap.get());
            imageView.setVisibility(imageBitmap.get() != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom, so indices 1 to 3 keep the existing
     * top, right and bottom drawables while the left one is replaced. A null id changes nothing.
     */
    @BindingAdapter(DRAWABLE_LEFT_SOURCE)
    public static void bindDrawableLeft(TextView view, Integer drawableID) {
        Drawable[] drawables = view.getCompoundDrawables();
        if (drawableID != null) {
            Drawable mainDrawable = view.getContext().getResources().getDrawable(drawableID);
            view.setCompoundDrawablesWithIntrinsicBounds(mainDrawable, drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Passing 0 for the other three positions removes any left, right or bottom drawable already
     * set.
     */
    @BindingAdapter(DRAWABLE_TOP_SOURCE)
    public static void bindDrawableTop(TextView view, Integer drawableID) {
        if (drawableID != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, drawableID, 0, 0);
        }
    }

    /**
     * A null resource id clears the image by passing resource 0.
     */
    @BindingAdapter(SOURCE)
    public static void bindImageSrc(ImageView imageView, Integer drawable) {
        if (drawable == null) {
            imageView.setImageResource(0);
        } else {
            imageView.setImageResource(drawable);
        }
    }

    /**
     * A null resource id clears the image by setting a null drawable.
     */
    @BindingAdapter(SOURCE)
    public static void bindSrc(ImageView imageView, Integer drawable) {
        if (drawable != null) {
            imageView.setImageResource(drawable);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The int is a color resource id resolved through ContextCompat, not a color value; 0 and a
     * null view leave the background unchanged.
     */
    @BindingAdapter(SET_BACKGROUND_COLOR)
    public static void setBackgroundColor(View view, int resolvedColor) {
        if (resolvedColor != 0 && view != null) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), resolvedColor));
        }

    }

    /**
     * View.setBackground needs API 16, hence the annotation. The int is a drawable resource id; 0
     * or a null view changes nothing.
     */
    @BindingAdapter(SET_BACKGROUND)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(View view, int drawable) {
        if (view != null && drawable != 0) {
            view.setBackground(view.getContext().getResources().getDrawable(drawable));
        }

    }

    /**
     * addOnTabSelectedListener adds rather than replaces, so each bind with a non-null listener
     * registers one more. The divider styling runs only when a listener is given and the layout
     * already has a child; child 0 is cast to LinearLayout as the strip holding the tabs.
     */
    @BindingAdapter(ADD_ON_TAB_SELECTED_LISTENER)
    public static void addOnTabSelectedListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener onTabSelectedListener) {
        if (onTabSelectedListener != null) {
            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
            if (tabLayout.getChildCount() > 0) {
                // Draw grey dividers between the tabs
                LinearLayout linearLayout = ((LinearLayout) tabLayout.getChildAt(0));
                // SHOW_DIVIDER_MIDDLE draws dividers only between tabs, not before the first or
                // after the last.
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.GRAY);
                // Sizes are in pixels: a 2 by 2 gray shape gives a 2-pixel-wide divider, and the
                // divider padding of 20 pixels trims it at both ends.
                drawable.setSize(2, 2);
                linearLayout.setDividerPadding(20);
                linearLayout.setDividerDrawable(drawable);
            }
        }
    }


    /**
     * A null listener leaves any existing listener in place.
     */
    @BindingAdapter(SET_TIME_CHANGE_LISTENER)
    public static void bindTimeChangeListener(TimePicker timePicker, TimePicker.OnTimeChangedListener timeChangedListener) {
        if (timeChangedListener != null) {
            timePicker.setOnTimeChangedListener(timeChangedListener);
        }
    }

    /**
     * Spanned overload of the android:text adapter, chosen for values typed as Spanned such as the
     * result of Html.fromHtml; links in it become tappable.
     */
    @BindingAdapter(SET_TEXT)
    public static void bindSpannable(TextView textView, Spanned spannable) {
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @BindingAdapter(SET_PIN)
    public static void bindPin(PinEntryView editText, String pin) {
        editText.setText(pin);
    }

    /**
     * Hiding slides the view right by its own width, so a 400-pixel-wide view ends at translationX
     * 400, and fades it to alpha 0 over 300 ms. Visibility is never changed, only translation and
     * alpha; before layout the width is 0 and only the fade takes effect.
     */
    @BindingAdapter(SET_LEFT_TO_RIGHT_VISIBILITY)
    public static void setLeftToRightVisibility(View view, boolean isVisible) {
        if (isVisible) {

            // Takes 300 ms, sliding back to x = 0 and fading to alpha 1.
            view.animate().translationX(0)
                    .setDuration(300)
                    .alpha(1f)
                    .start();
        } else {

            view.animate().translationX(view.getWidth())
                    .alpha(0f)
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * For a PrefixEditText, a SpannableString bound to android:tag is written as the field's text;
     * the view's tag is not set by this adapter.
     */
    @BindingAdapter(TAG)
    public static void bindSpannableText(PrefixEditText editText, SpannableString cs) {
        editText.setText(cs);
    }

    /**
     * Clamps the cursor to the text length: with text "abcd", position 10 becomes 4 and position 2
     * stays 2. Views that are not EditTexts are ignored.
     */
    @BindingAdapter(SET_SELECTION)
    public static void setSelection(View editText, int position) {
        if (editText instanceof EditText) {
            EditText requestFieldEditText = (EditText) editText;
            if (requestFieldEditText.getText().length() > position) {
                requestFieldEditText.setSelection(position);
            } else {
                requestFieldEditText.setSelection(requestFieldEditText.getText().length());
            }
        }

    }

    /**
     * Writes the same single listener slot as the radioSelectListener adapter.
     */
    @BindingAdapter(BIND_LISTENER)
    public static void bindListener(RadioGroup radioGroup, RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * A null flag or a null view leaves the enabled state unchanged.
     */
    @BindingAdapter(SET_PIN_ENABLED)
    public static void setPinEnabled(PinEntryView editText, Boolean isEnabled) {
        if (isEnabled != null && editText != null)
            editText.setEnabled(isEnabled);
    }

    /**
     * The int is a color resource id and is resolved the same way as in the setColor adapter
     * below.
     */
    @BindingAdapter(CUSTOM_TEXT_COLOR)
    public static void bindingTextColor(TextView textView, int color) {
        try {
            // From API 23 (M) the overload with a theme is used, passing null. The int is a color
            // resource id, and a missing resource is printed and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextColor(textView.getContext().getResources().getColorStateList(color, null));
            } else {
                textView.setTextColor(textView.getContext().getResources().getColorStateList(color));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Integer is a color value applied directly, not a resource id; null leaves the current
     * color.
     */
    @BindingAdapter(TEXT_COLOR)
    public static void bindTextColor(TextView textView, Integer color) {
        if (color != null) {
            try {
                textView.setTextColor(color);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Views that are not EditTexts are ignored.
     */
    @BindingAdapter(ADD_EDITOR_ACTION_LISTENER)
    public static void addEditorActionListener(View editText, TextView.OnEditorActionListener listener) {
        if (editText instanceof EditText) {
            ((EditText) editText).setOnEditorActionListener(listener);
        }
    }

    /**
     * Replaces every existing filter with a single LengthFilter, so on a field that also uses a
     * setFilter adapter only the filters of whichever adapter ran last remain. Null or a
     * non-EditText view changes nothing.
     */
    @BindingAdapter(SET_MAX_LENGTH)
    public static void setMaxLength(View editText, Integer maxLength) {
        if (maxLength != null && editText instanceof EditText) {
            ((EditText) editText).setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * EditText is tested first because it is itself a TextView. Its long-click follows the flag,
     * other TextViews have long-click turned off whatever the flag is, and any other view is left
     * alone.
     */
    @BindingAdapter(SET_LONG_SELECTABLE)
    public static void setSelectable(View view, boolean isSelectable) {
        if (view instanceof EditText) {
            ((EditText) view).setLongClickable(isSelectable);
        } else if (view instanceof TextView) {
            ((TextView) view).setLongClickable(false);
        }
    }

    /**
     * Views that are not EditTexts are ignored. Removing an unregistered watcher has no effect,
     * and binding a different watcher later does not remove the earlier one.
     */
    @BindingAdapter(ADD_TEXT_CHANGED_LISTENER)
    public static void addTextChangedListener(View view, TextWatcher watcher) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // Remove first so the same watcher is never registered twice
            editText.removeTextChangedListener(watcher);
            editText.addTextChangedListener(watcher);
        }
    }

    /**
     * With requireAll false, any subset of the four attributes may be set, and absent ones arrive
     * as null. The initial date is clamped to the max: a date of 10 March with max 5 March shows 5
     * March. A null date leaves the calendar at the current time.
     */
    @BindingAdapter(requireAll = false, value = {DATE_CHANGED_LISTENER, INIT_DATE, MAX_DATE, MIN_DATE})
    public static void bindOnDateChangeListener(DatePicker picker, DatePicker.OnDateChangedListener listener,
                                                Date date, ObservableField<Date> maxDateObservable, ObservableField<Date> minDateObservable) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            if (maxDateObservable != null && maxDateObservable.get() != null && date.compareTo(maxDateObservable.get()) > 0) {
                calendar.setTime(maxDateObservable.get());
            } else {
                calendar.setTime(date);
            }
        }
        // Calendar.MONTH is zero-based, which matches the month arguments DatePicker expects.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // When a min field is given, the min bound, and the max bound when the max field holds a
        // date, are first reset to 0 and then reapplied from the fields. A max field without a
        // date leaves the max bound as it is, so the picker stays open after the min date.
        if (minDateObservable != null && minDateObservable != null) {
            picker.setMinDate(0);
            if (maxDateObservable != null && maxDateObservable.get() != null) {
                picker.setMaxDate(0);
                picker.setMaxDate(maxDateObservable.get().getTime());
            }
            if (minDateObservable.get() != null) {
                picker.setMinDate(minDateObservable.get().getTime());
            }

        } else if (maxDateObservable != null && maxDateObservable.get() != null) {
            picker.setMaxDate(maxDateObservable.get().getTime());
        }
        // init installs the listener together with the date; the listener is null when the
        // dateChangeListener attribute is absent.
        picker.init(year, month, day, listener);
        picker.updateDate(year, month, day);

    }

    /**
     * Both attributes must be set. A null URL starts no load and keeps the current image. Picasso
     * delivers the callbacks on the main thread, and the listener must be non-null by the time
     * either one runs.
     */
    @BindingAdapter(value = {SET_NET_IMAGE, SET_PROGRESS_DIALOG})
    public static void setLoadingNetworkImage(ImageView view, String url, ImageLoadListener imageViewListener) {

        if (url != null) {
            Picasso.with(view.getContext()).load(url).into(view, new Callback() {
                @Override
                public void onSuccess() {

                    imageViewListener.onImageLoadSuccess();
                }

                @Override
                public void onError() {
                    imageViewListener.onImageLoadFailure();
                }
            });
        }
    }

    /**
     * Replaces all filters with just this one. When filterLength is also set on the view, the
     * two-attribute adapter above covers both attributes instead.
     */
    @BindingAdapter(SET_FILTER)
    public static void setPercentSection(TextInputEditText editText, InputFilter percentInputFilter) {
        editText.setFilters(new InputFilter[]{percentInputFilter});
    }

    /**
     * With a null adapter the position is skipped as well. The position is set after the adapter
     * so that it indexes the new adapter's pages.
     */
    @BindingAdapter(value = {SET_ADAPTER, SET_CURRENT_ITEM})
    public static void setAdapter(ViewPager pager, FragmentStatePagerAdapter adapter, int position) {
        if (adapter != null) {
            pager.setAdapter(adapter);
            pager.setCurrentItem(position);
        }
    }

    /**
     * Adapter-only variant, for views that set setViewPagerAdapter without setCurrentItem.
     */
    @BindingAdapter(value = {SET_ADAPTER})
    public static void setAdapter(ViewPager pager, FragmentStatePagerAdapter adapter) {
        if (adapter != null) {
            pager.setAdapter(adapter);
        }
    }

    /**
     * Position-only variant; it applies to whatever adapter the pager already holds.
     */
    @BindingAdapter(SET_CURRENT_ITEM)
    public static void setCurrentItem(ViewPager pager, int position) {
        pager.setCurrentItem(position);
    }

    /**
     * Null or empty input leaves the existing text unchanged instead of clearing it.
     */
    @BindingAdapter(SET_HTML_TEXT)
    public static void setHtmlText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(Html.fromHtml(text));
        }
    }

    @BindingAdapter(ADD_CHECKED_CHANGE_LISTENER)
    public static void setCheckedChangedListener(CompoundButton checkBox, CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    /**
     * CompoundButton.setChecked notifies the checked-change listener when the state actually
     * changes, so a bound listener runs on programmatic updates too.
     */
    @BindingAdapter(SET_CHECKED)
    public static void setChecked(CompoundButton checkBox, boolean isChecked) {
        checkBox.setChecked(isChecked);

    }

    /**
     * Visibility is set before the 500 ms slide starts, and fillAfter keeps the view at the
     * animation's end offset. With a height of 120 pixels, hiding moves it from 0 to 120 and
     * showing from 120 to 0; before layout the height is 0 and nothing moves.
     */
    @BindingAdapter(ANIMATION_VISIBILITY)
    public static void animationVisibility(final View view, boolean visibility) {
        if (!visibility) {
            view.setVisibility(View.GONE);
            // Hiding slides the view from its place down by one height.
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
            animate.setDuration(500);
            animate.setFillAfter(true);
            view.startAnimation(animate);
        } else {
            view.setVisibility(View.VISIBLE);
            // Showing slides the view up from one height below into its place.
            TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            view.startAnimation(animate);
        }
    }

    /**
     * true gives VISIBLE and false gives INVISIBLE, so the view keeps its layout space while
     * hidden.
     */
    @BindingAdapter(IN_VISIBILITY)
    public static void setInVisibility(View view, boolean isInVisibile) {
        view.setVisibility(isInVisibile ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Alpha runs from 0 (fully transparent) to 1 (opaque).
     */
    @BindingAdapter(SET_ALPHA)
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * The int is a color resource id; a value that is not a color resource throws
     * NotFoundException, which is printed and leaves the text color unchanged. On API 23 and later
     * the overload taking a theme is called with null.
     */
    @BindingAdapter(SET_COLOR)
    public static void setColor(TextView view, int colorId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.setTextColor(view.getContext().getResources().getColorStateList(colorId, null));
            } else {
                view.setTextColor(view.getContext().getResources().getColorStateList(colorId));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the android:text adapters, but it also sets the highlight drawn behind the selection,
     * which LinkMovementMethod uses to mark a tapped link, to blue.
     */
    @BindingAdapter(SET_SPANNABLE)
    public static void setSpannable(TextView textView, SpannableString spannableString) {
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.BLUE);
    }

    /**
     * The int is widened to a float, so only whole-star ratings can be bound.
     */
    @BindingAdapter(SET_RATING)
    public static void setRating(RatingBar ratingBar, int rating) {
        ratingBar.setRating(rating);
    }

    @BindingAdapter(SET_RATING_LISTNER)
    public static void setRatingListener(RatingBar ratingBar, RatingBar.OnRatingBarChangeListener onRatingBarChangeListener) {
        ratingBar.setOnRatingBarChangeListener(onRatingBarChangeListener);
    }

    // Simulates a horizontal drag across the view by dispatching touch events
    @BindingAdapter(SWIPE_LEFT)
    public static void swipeLeft(View view, boolean swipe) {
        // When swipe is true, sends one gesture of 1000 events with x from 0 to 999 pixels and y at
        // the view's height: ACTION_DOWN, then ACTION_MOVE, then ACTION_UP.
        long downTime = System.currentTimeMillis();
        // The loop condition includes swipe, so false dispatches no events at all.
        for (int i = 0; swipe && i < 1000; ++i) {
            // Every event shares downTime, so the view treats them as one gesture; x is the loop
            // index and y is the view's height, with meta state 0.
            MotionEvent event = MotionEvent.obtain(
                    downTime,
                    System.currentTimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : i == 999 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, i, view.getHeight(), 0);
            view.dispatchTouchEvent(event);

            // dispatchTouchEvent has returned by this point, so the event is handed back to the
            // pool and must not be used again.
            event.recycle();
        }
    }
}
