/*
 * Caches a grid cell's views and bound MediaItem; kept as the row tag and read back by click
 * listeners.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.widget.ImageView;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaItem;

public final class GalleryViewHolder {
    public GridImageView image;
    public ImageView openButton;
    public MediaItem media;
}
