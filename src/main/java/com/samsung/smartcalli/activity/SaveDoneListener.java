/*
 * Callback for the save-to-gallery task. onDone does nothing. onListReady ignores the file list,
 * shows a toast with activity.processedCount and a fixed folder text, reloads the gallery list and
 * re-enables the select-all checkbox.
 */
package com.samsung.smartcalli.activity;

import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.Callback;

import java.util.ArrayList;

class SaveDoneListener implements Callback {
    final GalleryPageRecyclerViewActivity activity;

    SaveDoneListener(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onListReady(ArrayList files) {
        // The format string takes the count first and the folder text second.
        String message = String.format(activity.getString(R.string.d_files_saved_in_s_body),
                activity.processedCount, "My Device/Pictures/ArtCanvas/");


        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        activity.reloadList();
        activity.checkAll.setEnabled(true);
    }
}
