/*
 * AppCompatEditText subclass that adds no behavior. Its three constructors pass their arguments
 * straight to the superclass so it can be inflated from XML.
 */
package com.evvato.sla.customWidgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEdittext extends AppCompatEditText {

	public CustomEdittext(Context context) {
		super(context);
	}

	public CustomEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
