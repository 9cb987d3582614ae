/*
 * Callback for the export task. onDone does nothing, and onListReady dismisses the progress dialog
 * if one was given, then passes the file list to the activity's share method.
 */
package com.samsung.smartcalli.activity;

import android.app.ProgressDialog;

import com.samsung.smartcalli.utility.common.Callback;

import java.util.ArrayList;

class ExportProgressListener implements Callback {
    final GalleryPageRecyclerViewActivity activity;
    final ProgressDialog progress;

    ExportProgressListener(GalleryPageRecyclerViewActivity activity, ProgressDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onListReady(ArrayList files) {
        if (this.progress != null) {
            this.progress.dismiss();
        }
        // files is null when GalleryFileAsyncTask ran a task type other than 103; it is passed on
        // unchanged.
        this.activity.shareViaKnox(files);
    }
}
