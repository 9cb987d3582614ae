/*
 * Resets the PostDialog's collection spinner to initialPage, the last selection other than
 * position 0, for the owning CollectionNameCallbackImpl.
 */
package com.samsung.android.penup.internal.dialog;

class SelectItemRunnable implements Runnable {

    final CollectionNameCallbackImpl owner;

    SelectItemRunnable(CollectionNameCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.collectionSpinner.setSelection(owner.dialog.initialPage);
    }
}
