/*
 * Handles taps on grid cells, dropping any that come within 700 ms of the last accepted one.
 * Position 0 opens the system image picker; other positions toggle selection through the row's
 * view holder.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    ItemClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Uses the uptime clock, so a tap accepted at 10000 ms blocks one at 10500 ms and allows
        // one at 10700 ms.
        if((SystemClock.uptimeMillis()-fragment.lastClickTime)>=700){
            fragment.lastClickTime = SystemClock.uptimeMillis();

            DebugLog.debug(GalleryFragment.TAG, "onItemClick, view : " + view + ", position : " + i);
            if (i == 0) {
                fragment.launchImagePicker();
            }
            else {
                GalleryViewHolder holder = (GalleryViewHolder) view.getTag();
                fragment.toggleSelection(holder);
            }
        }
    }
}
