/*
 * Receives media-count changes from the grid adapter on the gallery fragment's behalf; its handler
 * takes no action on the count.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

class CountForwarder implements CountListener{
    final GalleryFragment fragment;

    CountForwarder(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
    }
}
