/*
 * Delivers an upload's ApiError and Artwork to the PostDialog's listener, reached through the
 * PostCallback and its PostClickListener; the listener must be non-null when this runs.
 */
package com.samsung.android.penup.internal.dialog;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.model.Artwork;

class PostResultRunnable implements Runnable {
    final PostCallback callback;
    final ApiError response;
    final Artwork artwork;

    PostResultRunnable(PostCallback callback, ApiError response, Artwork artwork) {
        this.callback = callback;
        this.response = response;
        this.artwork = artwork;
    }

    @Override
    public void run() {
        callback.owner.owner.listener.onResult(response, artwork);
    }
}
