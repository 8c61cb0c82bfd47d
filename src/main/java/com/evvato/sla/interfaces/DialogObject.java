package com.evvato.sla.interfaces;

/**
 * An item that a spinner dialog lists.
 */
public interface DialogObject {

    /**
     * @param language the language the list is shown in
     * @return the text of this item's row
     */
    String getDisplayName(String language);
}
