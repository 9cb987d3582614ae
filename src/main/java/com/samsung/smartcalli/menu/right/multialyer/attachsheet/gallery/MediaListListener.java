/*
 * Keeps the adapter in step with MediaManager by rebuilding its contents on each snapshot update;
 * item and selection change events get no handling here.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaChangeListener;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaItem;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaUtil;

import java.util.ArrayList;

final class MediaListListener implements MediaChangeListener {
    final GalleryGridAdapter adapter;

    MediaListListener(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSnapshotUpdated(ArrayList list) {
        MediaUtil.logMessage("GridViewAdapter", "onChangeAlbum, list size : " + list.size(), "");
        if (adapter.countListener != null ) {
            // The count is the snapshot size before the picker entry is added, so it counts media
            // items only.
            adapter.countListener.onCountChanged(list.size());
        }
        // Notification is paused during clear and addAll, so the grid redraws once, when
        // addPickerItem's insert fires it.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(list);
        adapter.setNotifyOnChange(true);
        adapter.addPickerItem();
    }

    @Override
    public void onItemChanged(MediaItem item) {
    }

    @Override
    public void onSelectionChanged(ArrayList list){
    }
}
