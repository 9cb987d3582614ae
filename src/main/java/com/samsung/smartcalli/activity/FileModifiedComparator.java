/*
 * Orders File objects newest first by lastModified. The times are compared rather than subtracted,
 * which avoids long-to-int overflow, and equal times return 0. Example: times 2000 and 1000 give
 * -1, so the 2000 file sorts first.
 */
package com.samsung.smartcalli.activity;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {
    final GalleryPageRecyclerViewActivity activity;

    FileModifiedComparator(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        long lastModified0 = ((File) arg0).lastModified();
        long lastModified1 = ((File) arg1).lastModified();
        if (lastModified0 > lastModified1) {
            return -1;
        }
        if (lastModified0 < lastModified1) {
            return 1;
        }
        return 0;
    }
}
