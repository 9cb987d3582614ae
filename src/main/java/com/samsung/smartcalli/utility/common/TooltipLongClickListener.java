package com.samsung.smartcalli.utility.common;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Shows the button's name as a short tooltip on long click: type 0 beside the view (side menus),
 * any other type below it.
 */
public class TooltipLongClickListener implements View.OnLongClickListener {
    private final String text;
    private final int type;

    public TooltipLongClickListener(String text, int type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public boolean onLongClick(View v) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        Toast toast = Toast.makeText(v.getContext(), text, Toast.LENGTH_SHORT);
        if (type == 0) {
            toast.setGravity(Gravity.TOP | Gravity.LEFT, pos[0] + v.getWidth(), pos[1]);
        } else {
            toast.setGravity(Gravity.TOP | Gravity.LEFT, pos[0], pos[1] + v.getHeight());
        }
        toast.show();
        return true;
    }
}
