package com.evvato.sla.interfaces;

/**
 * Told whether a network image was loaded.
 */
public interface ImageLoadListener {
    void onImageLoadSuccess();

    void onImageLoadFailure();
}
