/*
 * Observes Glide loads of media thumbnails by file path for the grid adapter.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.graphics.Bitmap;

class GlideStringListener implements com.bumptech.glide.request.RequestListener<String, Bitmap> {
    final GalleryGridAdapter adapter;

    GlideStringListener(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        // Returning false from either callback leaves Glide to show the error drawable or set the
        // loaded bitmap itself.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
