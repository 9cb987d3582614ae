/*
 * Text span that forces a given typeface and turns on subpixel text positioning both when text is
 * measured and when it is drawn, so measured and drawn widths agree.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan2 extends MetricAffectingSpan {
    /** The type face applied by this span. */
    private Typeface typeface;

    public TypefaceSpan2(Typeface name) {
        super();
        typeface = name;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(typeface);

        // OR-ing the flag keeps every flag already set on the paint, such as anti-aliasing.
        final int oldFlags = p.getFlags();
        final int newFlags = oldFlags | Paint.SUBPIXEL_TEXT_FLAG;
        p.setFlags(newFlags);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);

        // Same steps as updateMeasureState, so drawing uses the settings that measuring used.
        final int oldFlags = ds.getFlags();
        final int newFlags = oldFlags | Paint.SUBPIXEL_TEXT_FLAG;
        ds.setFlags(newFlags);
    }
}
