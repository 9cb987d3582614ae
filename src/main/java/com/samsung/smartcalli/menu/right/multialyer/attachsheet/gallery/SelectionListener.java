/*
 * Callback from the grid adapter when a cell's open button picks a media item.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaItem;

public interface SelectionListener {
    void onItemSelected(MediaItem item);
}
