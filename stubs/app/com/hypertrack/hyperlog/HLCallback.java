package com.hypertrack.hyperlog;

import com.hypertrack.hyperlog.error.HLErrorResponse;

/**
 * Stand-in for HyperLog's push callback; both methods run on the main thread.
 */
public interface HLCallback {
    void onSuccess(Object response);

    void onError(HLErrorResponse errorResponse);
}
