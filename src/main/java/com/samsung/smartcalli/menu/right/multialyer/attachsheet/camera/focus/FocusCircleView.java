/*
 * Draws the focus indicator as a custom view: an outer stroked ring, an inner stroked circle and a
 * filled half disc that starts at the current angle. setBounds must be called before the view is
 * drawn, because the arc's rectangle is created only there. setAngle and setOuterCircleWidth each
 * change one value and request a redraw, and the layout's animator listeners call them on every
 * frame.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class FocusCircleView extends View {

    /**
     * Default geometry used until setBounds replaces it.
     */
    private float outerRadius = 200;
    private float innerRadius = 110;
    private float centerX = 200;
    private float centerY = 200;
    private Paint strokePaint, fillPaint, arcPaint;
    private RectF rectF;
    /**
     * Start of the half disc in degrees, measured clockwise from the positive x axis as
     * Canvas.drawArc uses it.
     */
    private float angle;
    private int strokeWidth = 4;
    public FocusCircleView(Context context) {
        super(context);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAlpha(220);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#FAFAFA"));
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setAlpha(180);
        fillPaint.setStrokeWidth(strokeWidth);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.parseColor("#FAFAFA"));
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setAlpha(180);

        angle = 0;
    }

    public void setBounds(float outerWidth, float innerWidth) {
        // The view is square, so the centre sits at half the outer width on both axes; width 400
        // gives centre (200, 200) and outer radius 200.
        centerX = outerWidth/2;
        centerY = outerWidth/2;

        outerRadius = outerWidth/2;
        innerRadius = innerWidth/2;

        // The arc's oval matches the inner circle, so the half disc covers half of it.
        rectF = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setOuterCircleWidth(float width) {
        outerRadius = width/2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is pulled in by half the stroke so the whole stroke stays inside the view:
        // radius 200 with stroke 4 is drawn at 198.
        canvas.drawCircle(centerX,centerY,outerRadius - strokeWidth/2.f,strokePaint);
        canvas.drawCircle(centerX,centerY,innerRadius,fillPaint);
        // With useCenter false and a FILL paint, the region between the arc and its chord is
        // filled, which for a 180-degree sweep is a half disc.
        canvas.drawArc(rectF,angle,180,false,arcPaint);
    }
}
