/*
 * Draws a five-stop pencil softness scale and maps touch x positions to a stop index from 0 to 4.
 * onSizeChanged lays out four segment rectangles from the view width. onDraw draws a track line,
 * the scrubber bitmap at each of the five stops, and a filled circle at focusIndex. softnessFromX
 * and setFocus both change focusIndex. onDraw and softnessFromX read segmentRects, so a size
 * change must happen before either of them runs.
 */
package com.samsung.smartcalli.brush.brushattr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.DimensionUtils;

/**
 * BrushAttrDialog Softness page UI class.
 */
public class SoftnessImageView extends ImageView {
    public float thumbX = 0F;
    public float dotRadius;
    /**
     * Five x positions, one per stop, each textOffset to the left of a segment's start; filled in
     * by layoutSegments.
     */
    public int[] stopPositions;
    public float centerY = 35F;
    int dotWidth;
    /**
     * The stop from 0 to 4 that onDraw highlights; any other value would index outside
     * segmentRects.
     */
    int focusIndex = 0;
    Paint focusPaint;
    private int viewWidth;
    private boolean attached;
    private SoftnessOffsetUpdater focusRunnable;
    private int lineWidth;
    private int lineOffset;
    private int rectTop;
    /**
     * The four line pieces between the five stops; null until the first size change.
     */
    public RectF[] segmentRects;
    private String[] pencilGrades;
    Paint textPaint;
    Paint linePaint;
    private Context context;
    Bitmap scrubberDot;

    public SoftnessImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        Log.d("TAG", "attrImageview  jdoe");
        pencilGrades = new String[]{"3H", "H", "HB", "2B", "4B"};
        textPaint = new Paint();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#b4bcc0"));
        textPaint.setTextSize(this.context.getResources().getDimension(R.dimen.brush_attr_softness_textsize));
        textPaint.setStyle(Paint.Style.FILL);

        // Decoded once. Its scaled size sets the track's vertical position and the x offset of
        // each dot in onDraw.
        scrubberDot = BitmapFactory.decodeResource(getResources(), R.drawable.smart_calli_scrubber_control_step);

        Log.d("TAG",
                "dotwidth=" + scrubberDot.getWidth() + ",dotheight=" + scrubberDot.getHeight() + ",density="
                        + this.context.getResources().getDisplayMetrics().density);
        focusPaint = new Paint();
        focusPaint.setColor(getResources().getColor(R.color.multilayer_opacity_text));
        // 9 dp radius of the focus circle, also used as the leftmost thumb position.
        dotRadius = DimensionUtils.dpToPx(context, 9.0F);
        thumbX = dotRadius;
        centerY = DimensionUtils.dpToPx(context, 10.0F);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes any pending focus update so it does not run after the view is detached.
        if (focusRunnable != null) {
            removeCallbacks(focusRunnable);
        }
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = DimensionUtils.dpToPx(context, 2.5f);
        int scaledH = scrubberDot.getScaledHeight(canvas);
        int scaledW = scrubberDot.getScaledWidth(canvas);
        // Centers the track stroke vertically on the dot bitmap: with a scaled height of 30 and a
        // stroke of 5, top is 12.5.
        float top = (scaledH - stroke) / 2;
        canvas.drawRect(new RectF((float) scaledW / 2, top,
                (float) segmentRects[3].right + lineOffset + scaledW / 2.0F, top + stroke), linePaint);
        // The first dot sits dotWidth before segment 0 starts. The loop places the other four at
        // each segment's right end, all shifted by lineOffset.
        canvas.drawBitmap(scrubberDot, segmentRects[0].left - dotWidth + lineOffset, 0, textPaint);
        for (int j = 0; j < 4; j++) {
            canvas.drawBitmap(scrubberDot, segmentRects[j].right + lineOffset, 0, textPaint);
        }
        // The circle's x is the center of the dot for focusIndex: 0 uses the first dot, 1 to 3 use
        // the right end of segment focusIndex - 1, and 4 uses the right end of segment 3.
        canvas.drawCircle(focusIndex == 0 ? segmentRects[0].left - dotWidth + lineOffset + scaledW / 2.0F :
                (focusIndex == 4 ? segmentRects[3].right + lineOffset + scaledW / 2.0F :
                        segmentRects[focusIndex - 1].right + lineOffset + scaledW / 2.0F), stroke / 2
                + top, dotRadius, focusPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        Log.d("TAG", "attrImageview onSizeChanged jdoe w=" + w + ",h=" + h);
        layoutSegments();
    }

    private void layoutSegments() {
        lineOffset = DimensionUtils.dpToPx(context, -8.0F);
        rectTop = DimensionUtils.dpToPx(context, 35.5f);
        int rectBottom = DimensionUtils.dpToPx(context, 38.0F);
        dotWidth = DimensionUtils.dpToPx(context, 5.0F);
        int textOffset = DimensionUtils.dpToPx(context, 7.0F);
        int EndOffset = DimensionUtils.dpToPx(context, 7.0F);
        int width = DimensionUtils.dpToPx(context, 9.0F);
        // The width left after a 9 dp start margin, the end offset and five dots is split into
        // four equal lines. For example, viewWidth 400 at density 1 gives (400 - 9 - 7 - 25) / 4 =
        // 89, with integer division dropping the remainder.
        lineWidth = (viewWidth - width - EndOffset - (dotWidth * 5)) / 4;
        Log.d("TAG", "lineWidth=" + lineWidth + ",dotWidth=" + dotWidth + ",density="
                + this.context.getResources().getDisplayMetrics().density + ",mWidth=" + viewWidth);
        segmentRects = new RectF[4];
        stopPositions = new int[5];
        int left = EndOffset + dotWidth;
        int right = left + lineWidth;
        // Each segment starts dotWidth after the previous one ends, leaving room for a dot between
        // them.
        for (int i = 0; i < 4; ++i) {
            stopPositions[i] = left - textOffset;
            segmentRects[i] = new RectF(left, rectTop, right, rectBottom);
            left = right + dotWidth;
            right = left + lineWidth;
        }
        stopPositions[4] = left - textOffset;
        // The vertical middle of the segment band, taken from the first rectangle since all four
        // share top and bottom.
        centerY = segmentRects[0].top + ((segmentRects[0].bottom - segmentRects[0].top) / 2);
    }

    /**
     * Stores the index and posts the update runnable to the view's message queue; the runnable is
     * created once and reused.
     */
    public void setFocus(int index) {
        focusIndex = index;
        if (focusRunnable == null) {
            focusRunnable = new SoftnessOffsetUpdater(this);
        }
        post(focusRunnable);
    }

    public int softnessFromX(int x) {
        int softness = 0;

        final RectF[] segmentRects = this.segmentRects;

        final int radius =
                (int) context.getResources().getDimension(R.dimen.brush_attr_softness_width) / 2;
        // The width is split into eighths. Below one eighth gives 0, beyond seven eighths gives 4,
        // and stops 1 to 3 each own a band two eighths wide centered at 2/8, 4/8 and 6/8. With
        // width 800, x = 50 gives 0 and x = 450 falls in 300 to 500 and gives 2. A negative x
        // matches no band, so it gives 0 and leaves thumbX unchanged.
        if (x >= 0 && x < (viewWidth / 8)) {
            thumbX = dotRadius;
        } else if (x > viewWidth * 7 / 8) {
            thumbX = segmentRects[3].right + dotWidth;
            softness = 4;
        } else {
            for (int i = 0; i < 3; i++) {
                // Band edges overlap and a later match overwrites an earlier one, so with width
                // 800, x = 300 fits both i = 0 and i = 1 and gives 2.
                if (x <= ((i + 1) * 2 + 1) * viewWidth / 8 && x >= ((i + 1) * 2 - 1) * viewWidth / 8) {
                    thumbX = segmentRects[i].right + dotWidth;
                    softness = i + 1;
                }
            }
        }
        // Sets the highlight without invalidating; the caller must redraw.
        focusIndex = softness;
        return softness;
    }
}
