package com.evvato.sla.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Text helpers for the custom widgets.
 */
public class UIUtils {

    /**
     * Typeface for a widget's typeface attr: 1 bold, 2 sans-serif, 3 sans-serif light, else the
     * default.
     */
    public static Typeface getFont(Context context, int typeface) {
        switch (typeface) {
            case 1:
                return Typeface.DEFAULT_BOLD;
            case 2:
                return Typeface.SANS_SERIF;
            case 3:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            default:
                return Typeface.DEFAULT;
        }
    }

    public static String toCamelCase(String text) {
        return AppUtils.Companion.toTitleCase(text);
    }
}
