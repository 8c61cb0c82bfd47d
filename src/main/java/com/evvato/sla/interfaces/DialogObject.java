package com.evvato.sla.interfaces;

/**
 * An item that a spinner dialog lists.
 */
public interface DialogObject {
}
