/*
 * Handles what the user does in the collection-name prompt for a PostDialog. Creating a collection
 * shows the progress indicator and sends the request; the reply goes to CreateCollectionListener.
 * Cancelling schedules SelectItemRunnable after 100 ms.
 */
package com.samsung.android.penup.internal.dialog;

import android.os.Handler;
import android.view.WindowManager;

import com.samsung.android.penup.CollectionApi;

class CollectionNameCallbackImpl implements CollectionNameCallback {
    final PostDialog dialog;

    CollectionNameCallbackImpl(PostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void createCollection(String name) {
        // Pan mode makes the window shift rather than resize when the soft keyboard changes. This
        // differs from the ADJUST_RESIZE that PostDialog.onCreate sets, and both paths here set it
        // first.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);

        dialog.progress.show(true);
        CollectionApi.createCollection(dialog.client, name,
                new CreateCollectionListener(this));
    }

    @Override
    public void onCollectionNameCancelled() {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        (new Handler()).postDelayed(new SelectItemRunnable(this),
                100L);
    }
}
