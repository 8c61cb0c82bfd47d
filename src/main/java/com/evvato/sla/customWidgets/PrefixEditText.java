package com.evvato.sla.customWidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Edit text that draws its String tag, e.g. "OTP - ", as a prefix before the text.
 */
public class PrefixEditText extends CustomEdittext {

    private int mOriginalLeftPadding = -1;

    public PrefixEditText(Context context) {
        super(context);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text moves right by the prefix's width once the tag is known.
        if (mOriginalLeftPadding == -1 && getTag() instanceof String) {
            mOriginalLeftPadding = getPaddingLeft();
            int prefixWidth = (int) Math.ceil(getPaint().measureText((String) getTag()));
            setPadding(mOriginalLeftPadding + prefixWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOriginalLeftPadding != -1) {
            canvas.drawText((String) getTag(), mOriginalLeftPadding + getScrollX(), getLineBounds(0, null), getPaint());
        }
    }
}
