/*
 * An image button whose image, background and tint come from the SprAttribute styled attributes.
 * Image and background resources are loaded through a_2.a, and the stored tint color is applied to
 * the loaded image. On Lollipop and later the background is wrapped in a ripple drawable.
 * tintColor uses 1 as its unset value, so setImageResource tints only after some other color has
 * been stored.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.samsung.android.a.a.a_2;
import com.samsung.android.a.a.b_2;

public class SprImageButton extends ImageButton {

    /**
     * 1 means no tint is set; setImageResource skips tinting while it holds 1.
     */
    private int tintColor = 1;

    public SprImageButton(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public SprImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public SprImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SprImageButton(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
        applyAttributes(context, attrs);
    }

    @SuppressLint("NewApi")
    protected void applyAttributes(Context context, AttributeSet attrs) {
        // Without attributes nothing is read, so the context-only constructor leaves tint, image
        // and background at their defaults.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, com.samsung.smartcalli.R.styleable.SprAttribute);
        // Index 3 is read as the tint color, defaulting to 1, so an absent attribute leaves
        // tintColor unchanged.
        int color = a.getColor(3, 1);
        if (color != 1) tintColor = color;

        // Index 1 is read as the image resource; the tint is read first so setImageResource can
        // apply it.
        int resId = a.getResourceId(1, -1);
        if (resId > 0) setImageResource(resId);

        Drawable orgBackground = null;
        // Index 0 is read as the background resource, and its drawable is kept as the ripple's
        // content below.
        resId = a.getResourceId(0, -1);
        if (resId > 0) {
            setBackgroundResource(resId);
            orgBackground = resolveDrawable(resId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A single empty state set matches every state, giving one ripple color; the white
            // ColorDrawable is the mask that bounds the ripple.
            ColorStateList colors = new ColorStateList(new int[][]{ new int[0] },
                    new int[]{ 0x29000000 });
            setBackground(new RippleDrawable(colors, orgBackground, new ColorDrawable(Color.WHITE)));
        }
        // Recycling hands the TypedArray back for reuse, so it must not be read after this.
        a.recycle();
    }

    /**
     * Stores the color for later setImageResource calls and re-tints the current drawable only
     * when it is a b_2.
     */
    public void setTint(int color) {
        tintColor = color;
        Drawable d = getDrawable();
        if (d != null && d instanceof b_2) {
            ((b_2)d).setTintList(ColorStateList.valueOf(tintColor));
        }
    }

    /**
     * Returns the result of a_2.a for resId when the current image is a b_2, otherwise the
     * background that setBackgroundResource already set.
     */
    private Drawable resolveDrawable(int resId) {
        if (getDrawable() instanceof b_2) {
            return (b_2)a_2.a(getResources(), resId, null);
        }
        return getBackground();
    }

    @Override
    public void setImageResource(int resId) {
        // The cast needs a_2.a to return a b_2 for resId; otherwise a ClassCastException is
        // thrown.
        b_2 tinted = (b_2)a_2.a(getResources(), resId, null);
        if (tintColor != 1) {
            tinted.setTintList(ColorStateList.valueOf(tintColor));
        }
        setImageDrawable(tinted);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Uses the same b_2 test as resolveDrawable, so both agree on how the background was
        // loaded.
        if (getDrawable() instanceof b_2) {
            setBackground((b_2)a_2.a(getResources(), resId, null));
        } else {
            super.setBackgroundResource(resId);
        }
    }
}
