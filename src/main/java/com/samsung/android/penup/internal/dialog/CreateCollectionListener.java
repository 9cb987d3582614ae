/*
 * Receives the reply to a create-collection request sent by CollectionNameCallbackImpl. On success
 * the new collection is inserted just after the create placeholder. The spinner adapter is then
 * refilled from the dialog's list, and SelectCollectionTask selects the new entry after 100 ms. On
 * failure the error goes to the dialog's listener and the dialog closes.
 */
package com.samsung.android.penup.internal.dialog;

import android.os.Handler;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.model.Category;
import com.samsung.android.penup.model.Duplicable;

class CreateCollectionListener implements ResourceCallback {
    final CollectionNameCallbackImpl parent;

    CreateCollectionListener(CollectionNameCallbackImpl parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(ApiError error, Duplicable item) {
        handleCreated(error, (Category) item);
    }

    public void handleCreated(ApiError error, Category collection) {
        parent.dialog.progress.dismiss();

        if (error.isSuccess()) {
            // Index 1 keeps the placeholder at index 0 and puts the new collection exactly where
            // SelectCollectionTask will select it.
            parent.dialog.collections.add(
                    1, collection);
            // The adapter is cleared before addAll because the whole list, placeholder included,
            // is copied in again.
            parent.dialog.collectionAdapter.clear();

            parent.dialog.collectionAdapter.addAll(parent.dialog.collections);
            parent.dialog.collectionAdapter.notifyDataSetChanged();

            Handler handler = new Handler();
            handler.postDelayed(new SelectCollectionTask(this),
                    100L);
        } else {
            parent.dialog.listener.onResult(error, null);
            parent.dialog.dismiss();
        }
    }
}
