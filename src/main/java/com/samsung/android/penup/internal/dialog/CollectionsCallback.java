/*
 * Loads the collection list for PostDialog one page at a time. Each successful page is appended to
 * dialog.collections after the create placeholder. A non-null nextPage token asks for the next
 * page with this same callback, so pages come in order. After the last page the progress indicator
 * is dismissed and resetForm() builds and shows the form; a failure passes the error to the
 * dialog's listener.
 */
package com.samsung.android.penup.internal.dialog;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.CollectionApi;
import com.samsung.android.penup.ResourceListCallback;
import com.samsung.android.penup.model.Category;

import java.util.List;

class CollectionsCallback implements ResourceListCallback {
    final PostDialog dialog;

    CollectionsCallback(PostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResourceList(ApiError error, List list, String nextPage) {
        // Results that arrive after dismiss() has cleared shown are dropped, so a closed dialog is
        // not refilled or shown again by resetForm().
        if (!dialog.shown.get()) {
            return;
        }

        if (error.isSuccess()) {
            for (Category category : (List<Category>) list) {
                dialog.collections.add(category);
            }

            if (nextPage != null) {
                CollectionApi.getCollectionList(dialog.client, 100,
                        nextPage, dialog.collectionsCallback);
            } else {
                dialog.progress.dismiss();
                dialog.resetForm();
            }
        } else {
            dialog.progress.dismiss();
            dialog.listener.onResult(error, null);
        }
    }
}
