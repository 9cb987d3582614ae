/*
 * A text view with a transparent background, dark text and a 12 dp text size, holding a reference
 * to the owning dialog.
 */
package com.samsung.smartcalli.brush.brushattr;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

class ValueBubble extends TextView {

    final BrushAttrDialog owner;

    public ValueBubble(BrushAttrDialog owner, Context context) {
        super(context);
        this.owner = owner;
        this.setBackgroundColor(Color.argb(0, 0, 0, 0));
        this.setTextColor(Color.parseColor("#252525"));
        // COMPLEX_UNIT_DIP scales the size with screen density but not with the user's font scale.
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }
}
