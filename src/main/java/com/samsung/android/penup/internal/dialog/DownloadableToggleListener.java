/*
 * Toggles the post's downloadable flag, which is kept as a Boolean in wallpaperText's tag, and
 * restyles wallpaperText to match. True gives the selected colour and the download icon; false
 * gives the unselected colour and the off icon.
 */
package com.samsung.android.penup.internal.dialog;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.samsung.android.penup.DrawableIds;
import com.samsung.android.penup.ImageIds;

class DownloadableToggleListener implements View.OnClickListener {
    final PostDialog owner;

    DownloadableToggleListener(PostDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold a Boolean; a null tag makes the unboxing cast throw.
        owner.wallpaperText.setTag(!((boolean) owner.wallpaperText.getTag()));
        if ((boolean) owner.wallpaperText.getTag()) {
            owner.wallpaperText.setTextColor(ContextCompat.getColor(owner.context,
                    DrawableIds.set_as_downloadable_selected));
        } else {
            owner.wallpaperText.setTextColor(ContextCompat.getColor(owner.context,
                    DrawableIds.set_as_downloadable_unselected));
        }
        // Zero for the top, right and bottom slots leaves them without a drawable.
        owner.wallpaperText.setCompoundDrawablesWithIntrinsicBounds((((boolean)
                        owner.wallpaperText.getTag()) ? ImageIds.btn_post_download_default
                        : ImageIds.btn_post_download_off), 0, 0,
                0);
    }
}
