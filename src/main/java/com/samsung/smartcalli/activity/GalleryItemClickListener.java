/*
 * Handles taps, long presses and selection changes on gallery items. Outside mode 2, a tap opens
 * the project in DrawActivity and finishes the gallery. A long press enters mode 2 and selects the
 * item. Each handler ends by checking whether every item is selected, then refreshes the adapter
 * and the options menu.
 */
package com.samsung.smartcalli.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.utility.customview.ItemActionListener;

class GalleryItemClickListener implements ItemActionListener {
    final GalleryPageRecyclerViewActivity activity;

    GalleryItemClickListener(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        Log.d("GalleryActivity", "activity click position = " + position);

        if (activity.mode != 2) {
            Log.d("GalleryActivity", "activity click position = " + position + " mPrjFiles path = "
                    + (String) activity.projectUris.get(position));


            // selectedIndex is static; while it is not -1, taps here launch nothing, so quick
            // repeat taps do not start DrawActivity twice.
            if (GalleryPageRecyclerViewActivity.selectedIndex != -1) {
                return;
            }
            GalleryPageRecyclerViewActivity.selectedIndex = position;


            Intent intent = new Intent(activity.context, DrawActivity.class);
            intent.putExtra("com.smartcalli.create", false);
            // The chosen project's URI and the whole projectUris list go to DrawActivity as
            // extras, with the create flag set to false.
            intent.putExtra("com.smartcalli.prjpath",  activity.projectUris.get(position));

            intent.putStringArrayListExtra("com.smartcalli.prjlist",  activity.projectUris);

            activity.startActivity(intent);


            activity.finish();
        }



        // This runs in both modes, including after finish was called for a launch. Select-all is
        // checked only when the selected count equals the list size, for example 3 of 3.
        int checkedItemCounts = activity.adapter.getSelectedUris().size();
        int totalItemCounts =  activity.projectUris.size();
        activity.setCheckAll(checkedItemCounts == totalItemCounts);
        activity.adapter.notifyDataSetChanged();
        activity.refreshOptionsMenu();
    }

    @Override
    public void onItemLongClick(View v, int position) {
        Log.d("GalleryActivity", "activity long click position = " + position);

        if (activity.mode != 2) {
            // Entering selection mode resets actionType to 0, so the actionType check below lets
            // the pressed item be selected.
            GalleryPageRecyclerViewActivity.actionType = 0;
            activity.setMode(2);
            activity.customToolbarLayout.setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
            int totalItemCounts =  activity.projectPaths.size();
            int checkedItemCounts = activity.adapter.getSelectedUris().size();
            activity.checkAll.setChecked(activity.allChecked = checkedItemCounts == totalItemCounts);
        }



        // actionType 4 can only be seen here when the activity was already in mode 2; in that case
        // the long-pressed item is not selected.
        if (GalleryPageRecyclerViewActivity.actionType != 4) {
            activity.adapter.setItemSelected(position, true);
        }


        int checkedItemCounts = activity.adapter.getSelectedUris().size();
        int totalItemCounts =  activity.projectUris.size();
        activity.setCheckAll(checkedItemCounts == totalItemCounts);
        activity.adapter.notifyDataSetChanged();
        activity.refreshOptionsMenu();
    }

    @Override
    public void onPositionChanged(int selCount) {
        // Keeps the select-all checkbox and the menu in step with the adapter's selection after it
        // changes.
        int checkedItemCounts =  activity.adapter.getSelectedUris().size();
        int totalItemCounts =  activity.projectUris.size();
        activity.setCheckAll(checkedItemCounts == totalItemCounts);
        activity.adapter.notifyDataSetChanged();
        activity.refreshOptionsMenu();
    }
}
