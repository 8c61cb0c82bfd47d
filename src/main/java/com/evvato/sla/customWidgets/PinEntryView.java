/*
 * Its three constructors only forward to AppCompatEditText's, so it can be inflated from XML with
 * or without a default style attribute and adds no behaviour of its own.
 */
package com.evvato.sla.customWidgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Edit text for a PIN; behaves as AppCompatEditText.
 */
public class PinEntryView extends AppCompatEditText {

    public PinEntryView(Context context) {
        super(context);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
