/*
 * Receives the upload result, posts it to the PostDialog listener through a PostResultRunnable,
 * and closes both the spinner and the PostDialog.
 */
package com.samsung.android.penup.internal.dialog;

import android.os.Handler;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.model.Artwork;
import com.samsung.android.penup.model.Duplicable;

class PostCallback implements ResourceCallback {
    final PostClickListener owner;

    PostCallback(PostClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ApiError response, Duplicable result) {
        onPostComplete(response, (Artwork) result);
    }

    public void onPostComplete(ApiError response, Artwork artwork) {
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread;
        // the listener runs after the dismissals below.
        new Handler().post(new PostResultRunnable(this, response, artwork));
        owner.owner.loadingDialog.dismiss();
        owner.owner.dismiss();
    }
}
