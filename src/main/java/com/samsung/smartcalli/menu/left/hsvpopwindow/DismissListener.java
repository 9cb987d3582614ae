/*
 * Runs whenever the HSV popup closes. It reports the color and HSV array to colorListener, pushes
 * the color onto history, matches the current preview to it and marks the color panel closed.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.graphics.PorterDuff;
import android.util.Log;
import android.widget.PopupWindow;

import com.samsung.smartcalli.activity.DrawActivity;

/**
 * colorPopupWindow dismiss listener 
 * 
 */
class DismissListener implements PopupWindow.OnDismissListener {
    final ColorPickerExtDialog owner;

    DismissListener(ColorPickerExtDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.colorListener.onColorSelected(owner.color, owner.hsvValues);
        // History [A, B, ...] plus a new color C becomes [C, A, B, ...], and the entry at 13 is
        // dropped. Choosing A again leaves the list as it is.
        if(owner.color != owner.history[0])
        {
            for(int i = 13;i>0;i--) owner.history[i] = owner.history[i-1];
            owner.history[0] = owner.color;
        }
        owner.currentImage.setColorFilter(owner.color, PorterDuff.Mode.SRC_IN);
        try {
            ((DrawActivity) owner.context).getColorPanel().setOpen(false);
        } catch (Exception e) {
            Log.d("ColorPickerExtDialog", "something wrong when do setWasExpand.");
        }
    }
}
