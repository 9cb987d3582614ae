/*
 * Switches the drawing screen between the brush list and the colour panel on each click of the
 * switch button. DrawActivity.paletteButtonActive records which side is showing. Each branch flips
 * that flag and rewrites the button's content description, hover text, icon and long-click tooltip
 * together, so all four always name the side the next click would bring up.
 */
package com.samsung.smartcalli.activity;

import android.view.View;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;

class BrushPaletteToggleListener implements View.OnClickListener {
    final DrawActivity activity;

    BrushPaletteToggleListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the flag is true the brush list is showing, so this branch hides it, shows the
        // colour panel and relabels the button with the show-brush text and the tools icon.
        if (this.activity.paletteButtonActive) {
            this.activity.leftFragment.hideLeftList();
            this.activity.colorPanel.show();
            // Move the color mix view off screen
            this.activity.colorMixView.setTranslationX(-10000.0F);
            this.activity.colorMixView.setHideView(true);
            this.activity.paletteButtonActive = false;
            this.activity.brushSwitchButton.setContentDescription(DrawActivity.appContext.getString(R.string.show_brush));
            HoverUtil.setHoverType(this.activity.brushSwitchButton, 1, DrawActivity.appContext.getString(R.string.show_brush), null);
            this.activity.brushSwitchButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ac_button_ic_tools));
            this.activity.brushSwitchButton.setOnLongClickListener(new TooltipLongClickListener(DrawActivity.appContext.getString(R.string.show_brush), 1));
        } else {
            this.activity.leftFragment.showLeftList();
            this.activity.colorPanel.hide();
            // Both branches push the colour mix view off screen and mark it hidden, so switching
            // in either direction closes it.
            this.activity.colorMixView.setTranslationX(-10000.0F);
            this.activity.colorMixView.setHideView(true);
            this.activity.paletteButtonActive = true;
            this.activity.brushSwitchButton.setContentDescription(DrawActivity.appContext.getString(R.string.show_colour));
            HoverUtil.setHoverType(this.activity.brushSwitchButton, 1, DrawActivity.appContext.getString(R.string.show_colour), null);
            this.activity.brushSwitchButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ac_button_ic_palette));
            this.activity.brushSwitchButton.setOnLongClickListener(new TooltipLongClickListener(DrawActivity.appContext.getString(R.string.show_colour), 1));
        }
    }
}
