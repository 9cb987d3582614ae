package com.samsung.smartcalli.activity;

import android.net.Uri;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.ContentSource;

import java.io.File;

/**
 * Custom ContentSource, that provides image Uri of selected image(s).
 * Also provides check for ready state for Share.
 */
class GalleryShareUriProvider implements ContentSource {
    final GalleryPageRecyclerViewActivity activity;

    GalleryShareUriProvider(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Provides the uri of the selected image to be used for share. Shows a
     * "select an image" Toast when nothing is selected; returns null unless
     * exactly one image is selected.
     */
    @Override
    public Uri getContentUri() {
        Uri uri = null;
        // This also overwrites activity.selectedFiles with the current selection.
        activity.selectedFiles = activity.adapter.getSelectedUris();
        if (activity.selectedFiles.size() <= 0) {
            Toast.makeText(activity.context, activity.context.getString(R.string.please_select_image_body), Toast.LENGTH_SHORT).show();
        } else {
            // With two or more items selected, this returns null without a toast.
            if (activity.selectedFiles.size() == 1) {
                String path = activity.selectedFiles.get(0).toString();
                uri = Uri.fromFile(new File(path));
            }
        }
        return uri;
    }

    @Override
    public boolean hasContent() {
        // Always reports content. Readiness depends on the selection alone.
        return true;
    }

    @Override
    public boolean isReady() {
        // True for any non-empty selection, even though a Uri is produced only for exactly one.
        return activity.adapter.getSelectedUris().size() != 0;
    }
}
