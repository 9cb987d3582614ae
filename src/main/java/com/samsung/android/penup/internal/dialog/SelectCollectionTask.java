/*
 * Selects index 1 in the dialog's spinner, where CreateCollectionListener has just inserted the
 * new collection before posting this task.
 */
package com.samsung.android.penup.internal.dialog;

class SelectCollectionTask implements Runnable {
    final CreateCollectionListener parent;

    SelectCollectionTask(CreateCollectionListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.dialog.collectionSpinner.setSelection(
                1);
    }
}
