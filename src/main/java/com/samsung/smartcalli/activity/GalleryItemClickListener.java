package com.samsung.smartcalli.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.utility.customview.ItemActionListener;

/**
 * Handles gallery taps, long presses and selection changes. Each one ends by syncing the
 * select-all state and refreshing.
 */
class GalleryItemClickListener implements ItemActionListener {
    final GalleryPageRecyclerViewActivity activity;

    GalleryItemClickListener(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        Log.d("GalleryActivity", "activity click position = " + position);

        // Outside mode 2 a tap opens the project. In mode 2 it only re-syncs select-all.
        if (activity.mode != 2) {
            Log.d("GalleryActivity", "activity click position = " + position + " mPrjFiles path = "
                    + (String) activity.projectFiles.get(position));


            // The static pendingPosition blocks repeated taps from launching a second editor. -1
            // means no launch is pending.
            if (GalleryPageRecyclerViewActivity.pendingPosition != -1) {
                return;
            }
            GalleryPageRecyclerViewActivity.pendingPosition = position;


            Intent intent = new Intent(activity.context, DrawActivity.class);
            intent.putExtra("com.smartcalli.create", false);
            // The editor receives the tapped path and the whole project list, and create set to
            // false.
            intent.putExtra("com.smartcalli.prjpath",  activity.projectFiles.get(position));

            intent.putStringArrayListExtra("com.smartcalli.prjlist",  activity.projectFiles);

            activity.startActivity(intent);


            activity.finish();
        }



        // This also runs after a launch, just before the finished activity goes away.
        int checkedItemCounts = activity.selection.getSelectedItems().size();
        int totalItemCounts =  activity.projectFiles.size();
        activity.setSelectAll(checkedItemCounts == totalItemCounts);
        activity.refreshGallery();
        activity.refreshButtons();
    }

    @Override
    public void onItemLongClick(View v, int position) {
        Log.d("GalleryActivity", "activity long click position = " + position);

        // A long press enters mode 2 with lastAction reset to 0, shows the bottom bar (0 is
        // VISIBLE) and mirrors select-all on the checkbox.
        if (activity.mode != 2) {
            GalleryPageRecyclerViewActivity.lastAction = 0;
            activity.setMode(2);
            activity.bottomBar.setVisibility(0);
            activity.selection.notifyChanged();
            int totalItemCounts =  activity.allItems.size();
            int checkedItemCounts = activity.selection.getSelectedItems().size();
            activity.selectAllCheckBox.setChecked(activity.allChecked = checkedItemCounts == totalItemCounts);
        }



        // When lastAction is 4, the long-pressed item is not checked.
        if (GalleryPageRecyclerViewActivity.lastAction != 4) {
            activity.adapter.setItemChecked(true, position);
        }


        int checkedItemCounts = activity.selection.getSelectedItems().size();
        int totalItemCounts =  activity.projectFiles.size();
        activity.setSelectAll(checkedItemCounts == totalItemCounts);
        activity.refreshGallery();
        activity.refreshButtons();
    }

    @Override
    public void onPositionChanged(int selCount) {
        int checkedItemCounts =  activity.selection.getSelectedItems().size();
        int totalItemCounts =  activity.projectFiles.size();
        activity.setSelectAll(checkedItemCounts == totalItemCounts);
        activity.refreshGallery();
        activity.refreshButtons();
    }
}
