/*
 * Result callback for an image insert that leads into image edit mode on the drawing screen. It
 * first dismisses the activity's progress dialog if one is showing.
 */
package com.samsung.smartcalli.activity;

import android.util.Log;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.GalleryInsertListener;

class ImageEditModeHandler implements GalleryInsertListener {
    final DrawActivity activity;

    ImageEditModeHandler(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String imagePath) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        // A null or empty path shows the invalid file name toast and leaves edit mode with false;
        // any other path enters image edit with that path.
        if (imagePath == null || imagePath.equals("")) {
            Toast.makeText(DrawActivity.appContext, DrawActivity.appContext.getString(R.string.invalid_file_name_body), Toast.LENGTH_SHORT).show();
            Log.d("DrawActivity", "enterImageEditMode null handler");
            this.activity.exitImageEditMode(false);
            return;
        }
        this.activity.enterImageEditWithPath(2, imagePath);
        Log.d("DrawActivity", "enterImageEditMode 3");
    }
}
