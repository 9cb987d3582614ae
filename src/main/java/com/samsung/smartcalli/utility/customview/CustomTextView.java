/*
 * Text view that can take a button-shaped background when the system's show-button-background
 * setting is on. The check runs only when applyButtonBackground is called, not at construction.
 */
package com.samsung.smartcalli.utility.customview;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import com.samsung.smartcalli.R;

/**
 * check background status in run time
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyButtonBackground() {
        // A missing setting reads as 0. Only the value 1 applies the drawable; any other value
        // leaves the current background as it is.
        boolean isApply = Settings.System.getInt(getContext().getContentResolver(), "show_button_background", 0) == 1;
        if (isApply) {
            this.setBackground(getResources().getDrawable(R.drawable.show_button_background, null));
        }
    }

}
