package com.evvato.sla.interfaces;

/**
 * Told which item of a spinner dialog was picked.
 */
public interface ItemSelectionListener {
    void onItemSelected(DialogObject item);
}
