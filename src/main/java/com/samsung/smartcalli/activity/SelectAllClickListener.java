package com.samsung.smartcalli.activity;

import android.util.Log;
import android.view.View;

/**
 * The checkbox has already toggled when this runs, so isChecked() is the new state.
 */
class SelectAllClickListener implements View.OnClickListener {
    final GalleryPageRecyclerViewActivity activity;

    SelectAllClickListener(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // checkbox_all

        Log.d("GalleryActivity", "checkbox_all cicked.");

        if (activity.selectAllCheckBox.isChecked()) {
            activity.setSelectAll(true);
            Log.d("GalleryActivity", "checkbox_all checked.");
            // Each set is cleared before addAll, so selecting all twice does not duplicate
            // entries. Items and paths are kept in step.
            activity.selection.clearSelectedItems();
            activity.selection.getSelectedItems().addAll(activity.allItems);
            activity.selection.clearSelectedPaths();
            activity.selection.getSelectedPaths().addAll(activity.allPaths);
        } else {
            Log.d("GalleryActivity", "checkbox_all unchecked.");
            activity.setSelectAll(false);
            activity.selection.clearSelectedPaths();
            activity.selection.clearSelectedItems();
        }

        activity.refreshGallery();
        activity.refreshButtons();
        // The gallery and buttons are refreshed before listeners are notified.
        activity.selection.notifyChanged();
    }
}
