package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Callback for image insertion.
 */
public interface InsertImageCallback {
    /**
     * Called when a path is selected.
     */
    void onPathSelected(String path, int type, int width);

    /**
     * InsertImageHandler sends type 1 (camera), 2 (gallery) or 3 (others), and passes its work
     * value as the third argument. path is null when image is given.
     */
    void onBitmapAdded(String path, int type, int width, Drawable image);

    void onUriAdded(Uri uri, int type, int width, Drawable image);

    /**
     * @param visible true if sheet is shown, false otherwise
     */
    void onSheetVisibilityChanged(boolean visible, int height);

    void onSheetHeightChanged(int height);
}
