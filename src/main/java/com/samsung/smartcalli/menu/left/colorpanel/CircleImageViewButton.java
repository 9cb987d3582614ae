/*
 * Draws a round color-panel button either as a solid fill or as a pixel array clipped to a circle.
 * setPixels and setColor each set the solidColor mode and invalidate, and onDraw then reads the
 * state they left. Sizes come from loadDimensions, which runs only inside updatePaints, so width
 * and height stay zero until onSizeChanged or a changed border width triggers it.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.samsung.smartcalli.R;

/**
 * Round button shape view for color panel
 *
 */
public class CircleImageViewButton extends ImageView {
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();
    /**
     * Static, so every instance shares it and each constructor overwrites it with its own context;
     * loadDimensions reads resources through it.
     */
    public static Context context;
    public int[] pixels;
    private int width;
    private int height;
    private int sourceWidth;
    private int sourceHeight;
    /**
     * Also serves as the fill color; the one-argument constructor replaces the black default with
     * grey.
     */
    private int borderColor = 0xff000000;
    private int borderWidth = 1;

    public boolean solidColor = true;

    public CircleImageViewButton(final Context context) {
        super(context);
        this.context = context;
        borderColor = Color.parseColor("#bbbbbb");
    }

    public CircleImageViewButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public CircleImageViewButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Load menu button dimension size for calculation
    public void loadDimensions() {
        Resources rs = context.getResources();
        width = (int) rs.getDimension(R.dimen.colorPanel_circleImageButton_width);
        // Both sides read the width dimension, so the drawn area is square and a corner radius of
        // half the height gives a circle.
        height = (int) rs.getDimension(R.dimen.colorPanel_circleImageButton_width);
        // The pixel source is fixed at 256 by 256; with a square view the gradient branch builds
        // 256 rows, so setPixels arrays need at least 65536 entries or bitmap creation throws.
        sourceWidth = 256;
        sourceHeight = 256;
    }

    /* (non-Javadoc)
    * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
    */
    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.save();
        final android.graphics.Rect dest = new android.graphics.Rect(0, 0, width, height);
        // Covers the whole source bitmap, so drawBitmap scales it from 256 square to the view's
        // size.
        final android.graphics.Rect destA = new android.graphics.Rect(0, 0, sourceWidth, sourceHeight);
        final RectF rectF = new RectF(new Rect(0, 0, width, height));
        float radius = height / 2.0f;

        fillPaint.setAntiAlias(true);
        if (!solidColor) {
            //Gradient
            Bitmap b = Bitmap.createBitmap(pixels, sourceWidth, sourceHeight * height / width, Bitmap.Config.ARGB_8888);
            int bW = b.getWidth();
            int bH = b.getHeight();
            Bitmap bB = roundBitmap(b, sourceWidth / 2);
            fillPaint.setAntiAlias(true);
            // This grey stays in fillPaint after the draw, so a later solid draw uses it until
            // setColor or updatePaints sets the fill again.
            fillPaint.setColor(Color.parseColor("#bbbbbb"));
            fillPaint.setStrokeWidth(1);
            canvas.drawBitmap(bB, destA, dest, fillPaint);
            canvas.drawOval(rectF, strokePaint);
            if (bB != null) {
                bB.recycle();
            }
        } else {
            //Color
            RectF border = new RectF();
            // Right and bottom edges sit one pixel in, keeping the 1-pixel stroke inside the view.
            border.set(0, 0, width - 1, height - 1);
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, fillPaint);
            canvas.drawRoundRect(border, radius, radius, strokePaint);
        }

    }

    /* (non-Javadoc)
    * @see android.widget.ImageView#onSizeChanged(int, int, int, int)
    */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePaints();
    }

    // Make round shape bitmap
    public static Bitmap roundBitmap(Bitmap bitmap, float pixels) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        Paint paint = new Paint();
        final android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmapWidth,
                bitmapHeight);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The opaque rounded rectangle is a mask: with SRC_IN the next draw keeps source pixels
        // only where the mask is opaque, so corners become transparent. A radius of 128 on a 256
        // bitmap gives a disc.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return b;
    }

    //Get border color of menu button
    public int getBorderColor() {
        return borderColor;
    }

    //Draw the button with given color pixel
    public void setPixels(boolean modeChange, int[] pixels) {
        // true selects the solid fill; false makes onDraw rebuild its bitmap from these pixels on
        // every draw.
        solidColor = modeChange;
        this.pixels = pixels;
        invalidate();
    }

    //Draw the button with given color
    public void setColor(boolean modeChange, int color) {
        solidColor = modeChange;

        // An unchanged color returns without invalidating, unless drawing pixels has since
        // changed the fill paint.
        if (color == borderColor && fillPaint.getColor() == color) {
            return;
        }
        borderColor = color;
        fillPaint.setColor(borderColor);
        invalidate();
    }

    //Get border width of menu button
    public int getBorderWidth() {
        return borderWidth;
    }

    //Set the border width of menu button
    public void setBorderWidth(final int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        // A changed width reruns updatePaints, which reloads dimensions, resets both paints and
        // invalidates.
        this.borderWidth = borderWidth;
        updatePaints();
    }

    //Update menu button border paint
    private void updatePaints() {
        loadDimensions();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        // Resets the fill to borderColor, undoing the grey left by a gradient draw.
        fillPaint.setColor(borderColor);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.parseColor("#bbbbbb"));

        invalidate();
    }
}
