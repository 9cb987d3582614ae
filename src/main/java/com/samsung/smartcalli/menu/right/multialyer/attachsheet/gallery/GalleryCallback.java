/*
 * Receives the gallery's results: file paths as selections are toggled, and Uris returned by the
 * system picker.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.net.Uri;

public interface GalleryCallback {

    void onFileSelected(GalleryFragment fragment, String path);

    void onUriPicked(Uri data, int requestCode);
}
