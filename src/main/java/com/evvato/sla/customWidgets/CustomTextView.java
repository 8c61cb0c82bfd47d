/*
 * AppCompatTextView that reads custom XML attributes for a typeface index, an optional fixed
 * compound-drawable size and a text-case mode, and adjusts touch handling for use inside scrolling
 * parents. The constructors parse the typeface and drawable size first, then the case mode. They
 * then set the inflated text again so the overridden setText applies the mode. Last, they convert
 * the drag thresholds from dp to pixels for onTouchEvent. During a move, a sideways drag past its
 * threshold lets the parent intercept again. A drag that stays within that but moves far enough
 * vertically asks the parent not to intercept.
 */
package com.evvato.sla.customWidgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evvato.sla.R;
import com.evvato.sla.utils.UIUtils;

public class CustomTextView extends AppCompatTextView {


    /**
     * Protected so subclasses can read or set it. 0 keeps the text, 1 camel-cases it through
     * UIUtils, 2 lowercases and 3 uppercases.
     */
    protected int mTextCase = 0;
    private int mDrawableWidth = -1;
    private int mDrawableHeight = -1;
    Resources mResources;


    public CustomTextView(Context context) {
        super(context);
        distanceBaseOnDevice();
    }

    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Skipped in the layout editor preview, so attribute parsing and font loading do not run
        // there. The three-argument constructor has no such check.
        if (!isInEditMode()) {
            setTextStyle(context, attributeSet);
            setTextCase(context, attributeSet);
        }
        distanceBaseOnDevice();
    }

    public CustomTextView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        setTextStyle(context, attributeSet);
        setTextCase(context, attributeSet);
        distanceBaseOnDevice();
    }


    private void setTextStyle(Context context, AttributeSet attributeSet) {
        mResources = getResources();

        // Parse the attributes
        TypedArray ta = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CustomTextView, 0, 0);

        int typeface;
        try {
            // The typeface defaults to 2; drawable width and height are -1 when absent.
            typeface = ta.getInteger(R.styleable.CustomTextView_typeface, 2);
            mDrawableWidth = ta.getDimensionPixelSize(R.styleable.CustomTextView_drawableWidth, -1);
            mDrawableHeight = ta.getDimensionPixelSize(R.styleable.CustomTextView_drawableHeight, -1);
        } finally {
            ta.recycle();
        }

        // Scaling happens only when both sizes were given. A single size leaves the drawables at
        // their own bounds.
        if (mDrawableWidth != -1 && mDrawableHeight != -1) {
            scaleDrawable(mDrawableWidth, mDrawableHeight);
        }

        setTypeface(UIUtils.getFont(getContext(), typeface));
    }

    protected void setTextCase(Context context, AttributeSet attributeSet) {
        // Parse the attributes
        TypedArray ta = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CustomTextView, 0, 0);

        try {
            mTextCase = ta.getInteger(R.styleable.CustomTextView_textCase, 0);
        } finally {
            ta.recycle();
        }
        CharSequence text = getText();
        // Sets the text again so the case mode just read takes effect. A Spanned text asks for a
        // SPANNABLE buffer.
        setText(text, (text instanceof Spanned) ? BufferType.SPANNABLE
                : BufferType.NORMAL);

    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        // The superclass constructor calls this before mTextCase is read, when it is still 0.
        // Modes 1 to 3 go through toString, so any spans are dropped, and they use the default
        // locale.
        switch (mTextCase) {
            case 0:
                super.setText(text, type);
                break;

            case 1:
                super.setText(UIUtils.toCamelCase(text.toString()), type);
                break;

            case 2:
                super.setText(text.toString().toLowerCase(), type);
                break;

            case 3:
                super.setText(text.toString().toUpperCase(), type);
                break;
            default:
                break;
        }
    }



    /**
     * Minimum drag distances in pixels, derived from the dp constants below by
     * distanceBaseOnDevice.
     */
    private int xMinDistance;
    private int yMinDistance;
    private float initialX;
    private float initialY;
    /**
     * Thresholds in dp. At density 2.0 they become 30 px horizontally and 6 px vertically.
     */
    static final int X_MIN_DISTANCE = 15;
    static final int Y_MIN_DISTANCE = 3;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX, currentY, dX, dY;
        switch (event.getAction()) {
            // Set initial X,Y values when user first touches parent view group
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // Resume intercepting scroll event
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                dX = currentX - initialX;
                dY = currentY - initialY;

                // The horizontal check comes first. At density 2.0, a drag of 40 px sideways and
                // 10 px down passes the 30 px x threshold, so the parent may intercept. A drag of
                // 5 px sideways and 10 px down passes only the 6 px y threshold, so the parent is
                // asked not to intercept.
                if (Math.abs(dX) > xMinDistance) {
                    // Resume intercepting scroll event
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (Math.abs(dY) > yMinDistance) {
                    // Keep the vertical drag from being intercepted by the parent
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // The event always goes on to normal TextView handling, and the checks above do not change
        // the return value.
        return super.onTouchEvent(event);
    }

    /**
     * Gives each of the four compound drawables (left, top, right, bottom) bounds of 0, 0, width,
     * height. Unwrapping the ScaleDrawable with getDrawable returns the drawable it wrapped, or
     * null. setCompoundDrawables keeps the explicit bounds, unlike the WithIntrinsicBounds
     * variant.
     */
    public void scaleDrawable(int width, int height) {
        Drawable[] drawables = getCompoundDrawables();
        ScaleDrawable[] sd = new ScaleDrawable[4];
        for (int i = 0; i < 4; i++) {
            Drawable dr = drawables[i];
            if (dr != null)
                dr.setBounds(0, 0, width, height);

            sd[i] = new ScaleDrawable(dr, 0, width, height);
        }
        setCompoundDrawables(sd[0].getDrawable(), sd[1].getDrawable(), sd[2].getDrawable(), sd[3].getDrawable());
    }

    /**
     * Display density factor, for example 1.0 at mdpi and 2.0 at xhdpi.
     */
    private float getDpi() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Called last in every constructor, so the thresholds are ready before touch events arrive.
     * The int cast truncates: 3 * 1.5 = 4.5 becomes 4 px.
     */
    private void distanceBaseOnDevice() {
        xMinDistance = (int) (X_MIN_DISTANCE * getDpi());
        yMinDistance = (int) (Y_MIN_DISTANCE * getDpi());
    }

}
