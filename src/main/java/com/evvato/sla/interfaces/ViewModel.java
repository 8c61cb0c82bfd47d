package com.evvato.sla.interfaces;

/**
 * A row or screen view model that can be closed.
 */
public interface ViewModel {
    void close();
}
