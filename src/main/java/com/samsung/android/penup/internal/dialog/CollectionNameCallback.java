package com.samsung.android.penup.internal.dialog;

/**
 * Receives the outcome of the collection name dialog.
 */
interface CollectionNameCallback {
    void createCollection(String name);

    void onCollectionNameCancelled();
}
