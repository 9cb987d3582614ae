package com.samsung.smartcalli.menu.left.colorpanel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.samsung.smartcalli.R;

import framework.jni.PhysicsEngineJNI;

/**
 * Rounded color swatch view for the color panel
 *
 */
public class CircleImageView extends ImageView {

    // default scale type
    private final static ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    // fill circle paint
    private final Paint fillPaint = new Paint();
    // stroke circle paint
    private final Paint strokePaint = new Paint();
    /**
     * Shared by every instance, and each constructor overwrites it. loadDimensions reads it, so it
     * must be set before the first size change.
     */
    public static Context context;
    public int[] pixels;
    // circle view would use this HSV color
    private float[] hsv;
    // circle view width
    private int width;
    // circle view height
    private int height;
    // bitmap data width
    private int dataWidth;
    // bitmap data height
    private int dataHeight;
    /**
     * Used as the fill color by updatePaints and setColor.
     */
    private int borderColor = 0xff000000;
    // view border width
    private int borderWidth = 1;
    // show solid color when view draw
    public boolean solidColor = true;

    public CircleImageView(final Context context) {
        super(context);
        this.context = context;
    }

    public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public CircleImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /* For load circle image view size which defined in resource id*/
    public void loadDimensions() {
        Resources rs = context.getResources();
        width = (int) rs.getDimension(R.dimen.colorPanel_circleImageView_width);
        height = (int) rs.getDimension(R.dimen.colorPanel_circleImageView_height);
    }

    /* (non-Javadoc)
    * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
    */
    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.save();
        // Half the height makes the corners fully round, so equal width and height give a circle.
        float radius = height / 2.0f;
        fillPaint.setAntiAlias(true);

        if (!solidColor) {
            // Draw gradient bitmap which full of circle view
            Rect rect = new Rect(1, 1, width - 1, height - 1);
            RectF rectF = new RectF(new Rect(1, 1, width - 1, height - 1));
            // pixels must hold at least dataWidth * dataHeight entries. setBitmapData has to run
            // before any non-solid draw.
            Bitmap b = Bitmap.createBitmap(pixels, dataWidth, dataHeight, Bitmap.Config.ARGB_8888);
            // Scales to the view size and flips vertically (see scaleBitmap).
            b = scaleBitmap(b, width, height);
            // Corner radius is height / 2.5, for example 20 for a height of 50.
            Bitmap bB = roundBitmap(b, b.getHeight() / 2.5f);

            fillPaint.setAlpha(255);
            // Source and destination are the same rect, so nothing is scaled and the outer 1 pixel
            // is left for the stroke.
            canvas.drawBitmap(bB, rect, rect, fillPaint);
            canvas.drawRoundRect(rectF, radius, radius, strokePaint);

            // Both bitmaps are created anew on every draw, so they are recycled here.
            if (bB != null) {
                bB.recycle();
            }

            if (b != null) {
                b.recycle();
            }
        } else {
            // Draw solid color which full of circle view
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, fillPaint);
            canvas.drawRoundRect(new RectF(1, 1, width - 1, height - 1), radius, radius, strokePaint);
        }
    }

    /* (non-Javadoc)
    * @see android.widget.ImageView#onSizeChanged(int, int, int, int)
    */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // updatePaints reloads width and height from resources, so the drawn size follows the
        // dimens and not w or h.
        updatePaints();
    }

    // Generate round bitmap
    public static Bitmap roundBitmap(Bitmap bitmap, float pixels) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears to fully transparent, so everything outside the rounded rect stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // SRC_IN keeps source pixels only where the rounded rect was drawn. The 0xff424242 color
        // matters only for its alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return b;
    }

    //Returns the fill color
    public int getBorderColor() {
        return borderColor;
    }

    // Use bitmap pixel array to change palette color
    public void setBitmapData(boolean modeChange, PhysicsEngineJNI.ColorData cd) {
        solidColor = modeChange;
        // Keeps the array reference, so later writes to cd.data show on the next draw.
        this.pixels = cd.data;
        dataWidth = cd.width;
        dataHeight = cd.height;
        invalidate();
    }

    // Use color to change palette color, circle view would draw solid color
    public void setColor(boolean modeChange, int color) {
        solidColor = modeChange;
        borderColor = color;

        if (solidColor) {
            // Solid mode forces full alpha, for example 0x80ff0000 becomes 0xffff0000.
            fillPaint.setColor(borderColor | 0xff000000);
        } else {
            fillPaint.setColor(borderColor);
        }

        invalidate();
    }

    // return border width
    public int getBorderWidth() {
        return borderWidth;
    }

    // Set border width and refresh the paints
    public void setBorderWidth(final int borderWidth) {
        // An unchanged width skips reloading dimensions and redrawing.
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updatePaints();
    }

    // Set up fill and stroke paints
    private void updatePaints() {
        loadDimensions();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(borderColor);

        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is always 1 pixel, whatever borderWidth is.
        strokePaint.setStrokeWidth(1);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.parseColor("#bbbbbb"));

        this.invalidate();
    }

    // Scale Bitmap
    public static Bitmap scaleBitmap(Bitmap source, double desiredWidth, double desiredHeight) {
        int width = source.getWidth();
        int height = source.getHeight();

        // Float ratio, for example 256 source pixels into 64 gives 0.25.
        float ScaleW = (float) desiredWidth / width;
        float ScaleH = (float) desiredHeight / height;

        Matrix mScale = new Matrix();
        mScale.postScale(ScaleW, ScaleH);

        // A pre-scale is applied before the post-scale. The image is mirrored about half the
        // source height first, then resized.
        mScale.preScale(1, -1, 0, source.getHeight() * .5f);

        // Filtering smooths the resampled pixels.
        Bitmap bData = Bitmap.createBitmap(source, 0, 0, width, height, mScale, true);
        return bData;
    }

    //Set hsv value
    public void setHsv(float[] hsv) {
        // Stores the caller's array, not a copy.
        this.hsv = hsv;
    }

    //Get hsv value
    public float[] getHsv() {
        return hsv;
    }
}
