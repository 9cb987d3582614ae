/*
 * Brightness slider for the HSV picker. It paints a horizontal gradient into an off-screen bitmap
 * sized to the measured view and draws it behind the standard seek bar. On each progress change it
 * turns progress into value, tints the thumb and reports hue, saturation and value to its
 * HsvChangeListener. bindHsv supplies the hue and saturation that those reports use, and init must
 * run after measuring, because both onDraw and getColor depend on the bitmap it builds.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import com.samsung.smartcalli.utility.common.DimensionUtils;

public class ColorSeekbar extends SeekBar implements SeekBar.OnSeekBarChangeListener{

    /**
     * Progress is divided by this to get value, so on a bar whose max is also 100, progress 50
     * gives value 0.5.
     */
    public static int MAX_PROGRESS = 100;

    private float hue, saturation, value = 0;
    private static final String TAG = "TAG";
    private int hsvType;
    private int color = 0xffff0000;
    private float[] gradientPositions = null;

    /**
     * The first and last stops are equal; with gradientPositions null, LinearGradient spaces the
     * seven stops evenly across the width.
     */
    int[] gradientColors = {0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000};
    Bitmap gradientBitmap;

    private int width = 0, height = 0;

    private int insetLeft = 0;
    private int cornerRadiusSmall = 0;
    private int cornerRadiusLarge = 0;

    private Context mContext = null;

    public ColorSeekbar(Context context) {
        super(context);
    }

    public ColorSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setBackgroundSize(context);

        getViewTreeObserver().addOnPreDrawListener(new SeekbarPreDrawListener(this));
    }

    /**
     * Paints the gradient as a rounded rectangle inset by insetLeft on both sides, from 4.5 dp
     * below the top to 9 dp above the bottom. Its corner radius is cornerRadiusLarge minus
     * cornerRadiusSmall, which is 16 dp. The rest of the new bitmap stays transparent.
     * Bitmap.createBitmap throws when width or height is zero, so this needs measured sizes.
     */
    final Bitmap renderGradient() {
        Canvas c = new Canvas();

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        c.setBitmap(b);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setShader(new LinearGradient(0, 0, width, 0, gradientColors,
                gradientPositions, Shader.TileMode.CLAMP));

        c.drawRoundRect(new RectF(insetLeft, DimensionUtils.dpToPx(mContext, 4.5f), width - insetLeft, height - DimensionUtils.dpToPx(mContext, 9f)),
                cornerRadiusLarge - cornerRadiusSmall, cornerRadiusLarge - cornerRadiusSmall, p);
        invalidate();
        return b;
    }

    public void setBackgroundSize(Context context) {
        insetLeft = DimensionUtils.dpToPx(context, 11f);
        cornerRadiusSmall = DimensionUtils.dpToPx(context, 4.5f);
        cornerRadiusLarge = DimensionUtils.dpToPx(context, 16f) + cornerRadiusSmall;
    }

    /**
     * Registers this seek bar as its own change listener and renders the gradient at the measured
     * size; called before layout, the sizes read zero.
     */
    final void init() {
        setOnSeekBarChangeListener(this);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        Log.d(TAG, "colorseekbar init mHeight=" + height + ",mWidth=" + width);
        gradientBitmap = renderGradient();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "colorseekbar onSizeChanged w="+ w + ",h=" + h);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas){
        canvas.save();
        // Shifts the gradient 10 pixels down, then restores the canvas so the seek bar's own track
        // and thumb draw unshifted on top of it.
        int sbT = 10;
        canvas.translate(0, sbT);
        canvas.drawBitmap(gradientBitmap, 0, 0, null);
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * Samples the gradient on its middle row at the x matching the progress. With width 400 and
     * max 100, progress 25 reads x = 100. Full progress gives x = width, so the last column, width
     * - 1, is read instead.
     */
    public int getColor() {
        if (gradientBitmap == null)
            gradientBitmap = renderGradient();
        if (gradientBitmap != null) {
            if ((getProgress() * width / getMax()) < width) {
                color = gradientBitmap.getPixel(getProgress() * width / getMax(), height / 2);
            } else if ((getProgress() * width / getMax()) == width) {
                color = gradientBitmap.getPixel(width - 1, height / 2);
            }
        }
        return color;
    }

    public void setColor(final int[] colors) {
        getViewTreeObserver().addOnPreDrawListener(new SeekbarColorsPreDrawListener(this, colors));
    }

    public void setHSVType(int t) {
        hsvType = t;
    }
    
    /**
     * Only stores hue and saturation for later progress changes; the thumb is tinted at full value
     * only when seekbar is non-null.
     */
    public void bindHsv(final float h, final float s, final ColorSeekbar seekbar) {
        Log.d(TAG, "colorseekbar bindHSVUtils");
        hue = h;
        saturation = s;
        if (seekbar != null) {
            color = Color.HSVToColor(0xff, new float[]{hue, saturation, 1.0f});
            updateThumb(color);
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("tag", "onProgressChanged pos=" + progress );
        value = (float) progress / MAX_PROGRESS;
        int color = Color.HSVToColor(0xff, new float[]{hue, saturation, value});
        updateThumb(color);
        listener.onHsvChanged(hue, saturation, value);
    }
    
    public void updateThumb(int color) {
        Log.d(TAG, "updateThumb color=" + color);
        ((LayerDrawable) getThumb()).getDrawable(0).setColorFilter(0xff000000 | color, PorterDuff.Mode.SRC_IN);
        postInvalidate();
    }
    
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    
    private HsvChangeListener listener;
    public void setListener(HsvChangeListener listener) {
        this.listener = listener;
    }
}
