/*
 * Sets accessibility text, hover text and long-press tooltips on the gallery toolbar's action
 * buttons, choosing the buttons by the activity's mode. run looks up four buttons in
 * activity.toolbar and null-checks each one, so a button missing from the current menu is skipped.
 * Mode 0 labels the more and post buttons, and mode 2 labels the selection-mode more and share
 * buttons. Any other mode labels nothing in those branches. Separately from the mode, an
 * actionType of 4 labels the post button again.
 */
package com.samsung.smartcalli.activity;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;

class ActionButtonsUpdater implements Runnable {
    final GalleryPageRecyclerViewActivity activity;

    ActionButtonsUpdater(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // findViewById returns null for items not in the toolbar's current view tree, and every
        // use below is guarded for that.
        View btnMore = activity.toolbar.findViewById(R.id.action_more);
        View btnPenup = activity.toolbar.findViewById(R.id.action_penup);
        View btnSelectMore = activity.toolbar.findViewById(R.id.action_select_more);
        View btnShare = activity.toolbar.findViewById(R.id.action_share);
        Log.d("GalleryActivity", "android.os.Build.MODEL=" + Build.MODEL);

        // Mode 2 is the selection mode that a long press sets in GalleryItemClickListener, and
        // mode 0 is the mode DeleteConfirmListener returns to after a delete.
        if (activity.getMode() == 0) {
            if (btnMore != null) {
                btnMore.setContentDescription(activity.context.getString(R.string.more_options));
                // One string feeds the content description, the hover text and the long-press
                // tooltip, so all three read the same. The numeric argument picks the hover type.
                HoverUtil.setHoverType(btnMore, 1, activity.context.getString(R.string.more_options),null);
                btnMore.setOnLongClickListener(new TooltipLongClickListener(activity.context.getString(R.string.more_options),
                        1));
            }
            if (btnPenup != null) {
                btnPenup.setContentDescription(activity.context.getString(R.string.post_on_penup));
                HoverUtil.setHoverType(btnPenup, 1, activity.context.getString(R.string.post_on_penup),null);
                btnPenup.setOnLongClickListener(new TooltipLongClickListener(activity.context.getString(R.string.post_on_penup),
                        1));
            }
        } else if (activity.getMode() == 2) {
            if (btnSelectMore != null) {
                btnSelectMore.setContentDescription(activity.context.getString(R.string.more_options));
                HoverUtil.setHoverType(btnSelectMore, 1, activity.context.getString(R.string.more_options),null);
                btnSelectMore.setOnLongClickListener(new TooltipLongClickListener(activity.context.getString(R.string.more_options),
                        1));
            }
            if (btnShare != null) {
                btnShare.setContentDescription(activity.context.getString(R.string.post_on_penup));
                // The share button is given hover type 0, while every other button here gets 1.
                HoverUtil.setHoverType(btnShare, 0, activity.context.getString(R.string.post_on_penup),null);
                btnShare.setOnLongClickListener(new TooltipLongClickListener(activity.context.getString(R.string.post_on_penup),
                        1));
            }
        }
        // This check runs after the mode branches. With actionType 4 the post button is labelled
        // even in mode 2, where the branch above never touches it.
        if (GalleryPageRecyclerViewActivity.actionType == 4 && btnPenup != null) {
            btnPenup.setContentDescription(activity.context.getString(R.string.post_on_penup));
            HoverUtil.setHoverType(btnPenup, 1, activity.context.getString(R.string.post_on_penup),null);
            btnPenup.setOnLongClickListener(new TooltipLongClickListener(activity.context.getString(R.string.post_on_penup),
                    1));
        }
    }
}
