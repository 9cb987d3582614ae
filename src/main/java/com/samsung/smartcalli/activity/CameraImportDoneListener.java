/*
 * Completion callback for a camera insert started by ImportSourceListener. When a result arrives
 * it dismisses the progress dialog shown for the import, if there is one, and leaves image edit
 * mode with true, whatever path was returned.
 */
package com.samsung.smartcalli.activity;

import android.app.ProgressDialog;

import com.samsung.smartcalli.menu.right.multialyer.CameraInsertListener;

class CameraImportDoneListener implements CameraInsertListener {
    final ImportSourceListener parent;
    final ProgressDialog dialog;

    CameraImportDoneListener(ImportSourceListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onResult(String path) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.parent.activity.exitImageEditMode(true);
    }

    @Override
    public void onStart() {
    }
}
