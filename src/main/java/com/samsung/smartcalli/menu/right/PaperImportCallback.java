/*
 * Receives the result of the gallery insert helper. The progress dialog is always dismissed first;
 * then a null path leaves image edit mode, and any other path opens image edit with mode 2.
 * onStart does nothing.
 */
package com.samsung.smartcalli.menu.right;

import android.app.ProgressDialog;

import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.right.multialyer.GalleryInsertListener;

/** 画纸插入回调封装类。*/
class PaperImportCallback implements GalleryInsertListener {
    final ProgressDialog dialog;
    final AttachSheetListener outer;

    PaperImportCallback(AttachSheetListener attachSheetListener, ProgressDialog progressDialog) {
        this.outer = attachSheetListener;
        this.dialog = progressDialog;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String path) {
        this.dialog.dismiss();
        if (path == null) {
            ((DrawActivity) outer.menu.context).exitImageEditMode(false);
        } else {
            ((DrawActivity) outer.menu.context).enterImageEditWithPath(2, path);
        }
    }
}
