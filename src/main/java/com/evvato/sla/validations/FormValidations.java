package com.evvato.sla.validations;

/**
 * Checks on what the user types.
 */
public class FormValidations {

    /**
     * True for text that is not empty once trimmed.
     */
    public static boolean isNotNull(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
