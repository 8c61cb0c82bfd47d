/*
 * AppCompatImageView subclass whose three constructors pass their arguments to the superclass and
 * keep the given Context in mContext. Drawing is left entirely to the parent class.
 */
package com.evvato.sla.customWidgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CustomImageView extends AppCompatImageView {

    private Context mContext;

    public CustomImageView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    public CustomImageView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        mContext = context;
    }
}
