/*
 * Reacts to an image layer choice on the drawing screen according to the source number fixed at
 * construction. Sources 1, 2 and 3 log a camera, gallery or others event, show an indeterminate
 * progress dialog and start the matching insert helper. The done listener receives that dialog so
 * it can dismiss it before leaving edit mode with true.
 */
package com.samsung.smartcalli.activity;

import android.app.ProgressDialog;

import com.samsung.smartcalli.fragment.ImageLayerListener;
import com.samsung.smartcalli.menu.right.multialyer.CameraInsertHelper;
import com.samsung.smartcalli.menu.right.multialyer.GalleryInsertHelper;
import com.samsung.smartcalli.menu.right.multialyer.OtherInsertHelper;

class ImportSourceListener implements ImageLayerListener {
    final int source;
    final DrawActivity activity;


    ImportSourceListener(DrawActivity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onDone() {
        if (this.source == 1) {
            this.activity.contextHelper.insertLog2("ACIL", "Camera", -1L);
            ProgressDialog progressDialog = ProgressDialog.show(DrawActivity.appContext, "", "Implement ...", true);
            new CameraInsertHelper(DrawActivity.appContext).startCameraInsertAlt(null, new CameraImportDoneListener(this, progressDialog));
        } else if (this.source == 2) {
            this.activity.contextHelper.insertLog2("ACIL", "Gallery", -1L);
            ProgressDialog progressDialog = ProgressDialog.show(DrawActivity.appContext, "", "Implement ...", true);
            new GalleryInsertHelper(DrawActivity.appContext).startGalleryImportAlt(null, new GalleryImportDoneListener(this, progressDialog));
        } else if (this.source == 3) {
            this.activity.contextHelper.insertLog2("ACIL", "Others", -1L);
            ProgressDialog progressDialog = ProgressDialog.show(DrawActivity.appContext, "", "Implement ...", true);
            new OtherInsertHelper(DrawActivity.appContext).startOtherImportAlt(null, new OthersImportDoneListener(this, progressDialog));
        } else if (this.source == 4) {
            this.activity.exitImageEditMode(true);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling always leaves edit mode with false, whatever the source.
        this.activity.exitImageEditMode(false);
    }
}
