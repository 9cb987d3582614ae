/*
 * Routes open-button selections from the adapter to the fragment: a null item launches the image
 * picker, any other item opens in an external viewer.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaItem;

class SelectionForwarder implements SelectionListener {
    final GalleryFragment fragment;

    SelectionForwarder(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(MediaItem item) {
        if(item == null) {
            fragment.launchImagePicker();
        } else {
            fragment.openMedia(item);
        }
    }
}
