package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.graphics.Bitmap;

/**
 * Listener for the path-based loads in getView. Both callbacks only return false; adapter is not
 * read.
 */
class GlideStringListener implements com.bumptech.glide.g.e<String, Bitmap> {
    final GalleryGridAdapter adapter;

    GlideStringListener(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean a(Exception e, String model, com.bumptech.glide.g.b.k<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Bitmap resource, String model, com.bumptech.glide.g.b.k<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
