/*
 * Observes Glide loads of the drawable-resource picker icon for the grid adapter.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.graphics.Bitmap;

class GlideIntegerListener implements com.bumptech.glide.request.RequestListener<Integer, Bitmap> {
    final GalleryGridAdapter adapter;

    GlideIntegerListener(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onException(Exception e, Integer model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        // Returning false from either callback leaves Glide to show the error drawable or set the
        // loaded bitmap itself.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Integer model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
