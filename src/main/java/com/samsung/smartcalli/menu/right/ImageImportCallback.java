/*
 * Receives the camera insert result. It dismisses the progress dialog shown by AttachSheetListener
 * and opens the activity's image edit mode with mode 1 and the returned path. onStart does
 * nothing.
 */
package com.samsung.smartcalli.menu.right;

import android.app.ProgressDialog;

import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.right.multialyer.CameraInsertListener;

/** 相机插入回调封装类。*/
class ImageImportCallback implements CameraInsertListener {
    final ProgressDialog dialog;
    final AttachSheetListener outer;

    ImageImportCallback(AttachSheetListener attachSheetListener, ProgressDialog progressDialog) {
        this.outer = attachSheetListener;
        this.dialog = progressDialog;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String str) {
        this.dialog.dismiss();
        ((DrawActivity) outer.menu.context).enterImageEditWithPath(1, str);
    }
}
