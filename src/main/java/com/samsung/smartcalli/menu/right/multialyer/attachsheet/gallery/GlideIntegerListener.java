package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.graphics.Bitmap;

/**
 * Listener for the resource-id load of the picker tile. Both callbacks only return false; adapter
 * is not read.
 */
class GlideIntegerListener implements com.bumptech.glide.g.e<Integer, Bitmap> {
    final GalleryGridAdapter adapter;

    GlideIntegerListener(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean a(Exception e, Integer model, com.bumptech.glide.g.b.k<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Bitmap resource, Integer model, com.bumptech.glide.g.b.k<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
