/*
 * Callbacks through which MediaManager reports one changed item, a newly published snapshot, or a
 * changed selection.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import java.util.ArrayList;

public interface MediaChangeListener {
    void onItemChanged(MediaItem item);

    void onSnapshotUpdated(ArrayList<MediaItem> snapshot);

    void onSelectionChanged(ArrayList<MediaItem> selected);
}
