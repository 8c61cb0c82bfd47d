/*
 * AppCompatButton that reads two custom XML attributes: a typeface index, resolved through
 * UIUtils.getFont, and a text-case mode. The overridden setText applies the case mode to every
 * text set later. setTextCase re-applies it to the text inflated from XML once the mode is known.
 * Only the constructors that take attributes read them; the code-only constructor keeps mode 0.
 */
package com.evvato.sla.customWidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.evvato.sla.R;
import com.evvato.sla.utils.UIUtils;

public class CustomButton extends AppCompatButton {

    /**
     * 0 leaves the text as given, 1 applies UIUtils.toCamelCase, 2 lowercases and 3 uppercases.
     */
    private int mTextCase = 0;
    private static String DEBUG_TAG = "CustomButton";

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setTextStyle(context, attributeSet);
        setTextCase(context, attributeSet);
        // On Lollipop and later, removing the state list animator drops the default elevation
        // animation on press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setStateListAnimator(null);
        }
    }

    /**
     * Unlike the two-argument constructor, this one keeps the state list animator.
     */
    public CustomButton(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        setTextStyle(context, attributeSet);
        setTextCase(context, attributeSet);
    }



    private void setTextStyle(Context context, AttributeSet attributeSet) {

        // Parse the attributes
        TypedArray ta = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CustomButton, 0, 0);

        int typeface = 0;
        try {
            // Default 0; the array is recycled in finally even if reading fails.
            typeface = ta.getInteger(R.styleable.CustomButton_typeface, 0);
        } finally {
            ta.recycle();
        }
        setTypeface(UIUtils.getFont(getContext(), typeface));
    }

    private void setTextCase(Context context, AttributeSet attributeSet) {

        // Parse the attributes
        TypedArray ta = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CustomButton, 0, 0);

        try {
            // Defaults to 0, which leaves the text unchanged, when the attribute is absent.
            mTextCase = ta.getInteger(R.styleable.CustomButton_textCase, 0);

        } finally {
            ta.recycle();
        }

        // The superclass constructor already set the XML text while mTextCase was still 0. Setting
        // it again applies the case mode that was just read.
        setText(getText(), BufferType.SPANNABLE);

    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        // The superclass constructor calls this before mTextCase is read, when it is still 0.
        // Lowercasing and uppercasing use the device's default locale.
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
}
