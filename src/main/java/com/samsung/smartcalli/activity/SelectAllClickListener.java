/*
 * Click handler for the select-all checkbox; the checkbox state after the click decides the
 * action. When checked, it replaces the adapter's selected URIs and positions with every entry of
 * projectPaths and projectIndices. When unchecked, it clears both. In both cases it then refreshes
 * the list and the options menu.
 */
package com.samsung.smartcalli.activity;

import android.util.Log;
import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final GalleryPageRecyclerViewActivity activity;

    SelectAllClickListener(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // checkbox_all

        Log.d("GalleryActivity", "checkbox_all cicked.");

        if (activity.checkAll.isChecked()) {
            activity.setCheckAll(true);
            Log.d("GalleryActivity", "checkbox_all checked.");
            // Clearing before addAll keeps items that were already selected from being added
            // twice.
            activity.adapter.clearSelectedUris();
            activity.adapter.getSelectedUris().addAll(activity.projectPaths);
            activity.adapter.clearSelectedPositions();
            activity.adapter.getSelectedPositions().addAll(activity.projectIndices);
        } else {
            Log.d("GalleryActivity", "checkbox_all unchecked.");
            activity.setCheckAll(false);
            activity.adapter.clearSelectedPositions();
            activity.adapter.clearSelectedUris();
        }

        activity.adapter.notifyDataSetChanged();
        activity.refreshOptionsMenu();
        activity.adapter.notifyDataSetChanged();
    }
}
