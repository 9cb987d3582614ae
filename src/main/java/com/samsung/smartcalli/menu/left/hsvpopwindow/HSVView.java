/*
 * Circular hue/saturation picker that draws a color-wheel bitmap and, at the touched point, a
 * thumb bitmap tinted with the current color. A touch within radius of the bitmap's center reads
 * the wheel pixel under the finger and converts it to hue, saturation and value. It then rebuilds
 * the thumb and reports the color to the ColorDragListener. setHsv works the other way, placing
 * the thumb from a given hue and saturation.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.smartcalli.R;

public class HSVView extends View {
    private float density = 1.0f; // 密度
    private float trackRadius = 20f; // 追踪点的半径
    /**
     * Subtracted from half the bitmap width to get the touch radius; initPaints overwrites it from
     * a dimension resource.
     */
    private float hsvOffset = 10f;

    private Paint bitmapPaint;
    private Paint fillPaint;
    private int bitmapWidth;
    public int selectedColor = 0xffff0000;
    public  float hue = 360, saturation = 1.0f, value = 1.0f;


    private Resources resources;
    private int pickedColor = 0xffff0000;
    private float circleX, circleY;

    private int spuitWidth;
    private int spuitHeight;
    private RectF spuitRect;

    /**
     * These are static, so every HSVView shares them, and the most recently resized instance sets
     * the values all instances read.
     */
    private static int centerX = 406;
    private static int centerY = 406;
    private static int radius = 163;

    private ColorDragListener changeListener;
    private PickerListener pickerListener;
    public Bitmap wheelBitmap;
    public Bitmap colorBitmap;
    public LayerDrawable thumbDrawable;


    public HSVView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSVView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = context.getResources();
        density = getContext().getResources().getDisplayMetrics().density;
        Log.d(TAG, "hsv view init mDensity=" + density);
        initPaints();
    }

    public void setOnColorSpuitStartListener(PickerListener l) {
        if (l != null) {
            pickerListener = l;
        }
    }

    private static final String TAG = "TAG";
    private void initPaints() {
        Log.d(TAG, "hsv view initPaints");
        // The wheel bitmap's width becomes bitmapWidth, which touch handling and setHsv use as the
        // wheel's diameter.
        wheelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ac_color_picker_round);
        bitmapWidth = wheelBitmap.getWidth();
        Log.d("BLEE","bitmapwidth = "+bitmapWidth);
        spuitHeight = (int) resources.getDimension(R.dimen.color_picker_spuit_h);
        spuitWidth = (int) resources.getDimension(R.dimen.color_picker_spuit_w);
        trackRadius = (int) resources.getDimension(R.dimen.color_picker_track_radius);
        hsvOffset = (int) resources.getDimension(R.dimen.color_picker_hsv_offset);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        thumbDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.seekbar_thumb);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb's top-left corner sits trackRadius up and left of the touch point. A touch at
        // (200, 150) with trackRadius 20 puts the corner at (180, 130), which centers a thumb
        // twice trackRadius wide.
        canvas.drawColor(0xffffffff);
        canvas.drawBitmap(wheelBitmap, 0, 0, bitmapPaint);
        Point p = posToPoint();
        if(colorBitmap != null)
        canvas.drawBitmap(colorBitmap, p.x, p.y, bitmapPaint);
    }

    private Point posToPoint() {
        Point p = new Point();
        float mx = radius;
        Log.d(TAG, "PosToPoint mx=" + circleX+"my="+circleY);
        p.x = (int) (circleX - trackRadius);
        p.y = (int) ((circleY - trackRadius));
        return p;
    }

    // 将取色盘像素的颜色转换为HSV值（绿、蓝通道互换）
    private void setHue(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        float[] hsv = new float[3];
        Color.RGBToHSV(red, blue, green, hsv);

        hue = (float)hsv[0]; // 色调
        saturation = (float)hsv[1]; // 饱和度
        value = (float)hsv[2]; // 亮度
    }

    /**
     * Converts a color to HSV with the channels in standard order, unlike setHue. It only updates
     * the fields; it neither moves the thumb nor redraws.
     */
    public void setHueHis(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        float[] hsv = new float[3];
        Color.RGBToHSV(red, green, blue, hsv);

        hue = (float)hsv[0]; // 色调
        saturation = (float)hsv[1]; // 饱和度
        value = (float)hsv[2]; // 亮度
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean needRefresh = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                needRefresh = moveTrackersIfNeeded(event);

                break;
            case MotionEvent.ACTION_MOVE:
                needRefresh = moveTrackersIfNeeded(event);

                break;
            case MotionEvent.ACTION_UP:
                needRefresh = moveTrackersIfNeeded(event);

                break;
        }
        if (needRefresh) {
            if (changeListener != null)
                changeListener.onColorDrag(Color.HSVToColor(0xff, new float[]{hue, saturation, value}), hue, saturation, value);
            postInvalidate();
        }
        return true;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The center comes from the view size, but the radius comes from the bitmap width: a
        // 400-pixel bitmap with hsvOffset 10 gives radius 190.
        centerX = w / 2;
        centerY = h / 2;
        radius = (int)(bitmapWidth / 2.0f - hsvOffset);

        spuitRect = new RectF(w - spuitWidth, 0, w, spuitHeight);
        Log.d(TAG, "hsv view onSizeChanged " + "CENTER_X="+centerX + ",CENTER_Y="+centerY + ",r="+radius
            +",w="+w+",h="+h+",HSV_OFFSET="+hsvOffset);
    }

    public void setListener(ColorDragListener l) {
        this.changeListener = l;
    }

    public void setPickerListener(PickerListener l) {
        this.pickerListener = l;
    }

    /**
     * Distance is measured from half the bitmap width on both axes, matching the wheel drawn at
     * the origin, and an exact hit on the center (distance 0) is rejected.
     */
    private boolean moveTrackersIfNeeded(MotionEvent event) {
        boolean inCenter = false;

        float startX = event.getX();   // 起始X坐标
        float startY = event.getY();   // 起始Y坐标

        float mx = event.getX() - bitmapWidth / 2.0f;  // offset from center x
        float my = event.getY() - bitmapWidth / 2.0f; // offset from center y
        float pointLength = (float) Math.sqrt(mx * mx + my * my); // 到圆心距离
        Log.d("tAG", "jdoe moveTrackersIfNeeded "+"Posx="+ mx +",Posy="+my + ",startX=" + startX + ",starty=" +
            startY + ",pointlength+track=" + pointLength + ",centerRadius=" + radius + "trackradius="+trackRadius);
        // 到圆心距离大于取色盘半径时，不响应
        if (pointLength <= (radius) && pointLength > 0) {
            Log.d("tAG", "jdoe 222 moveTrackersIfNeeded pointLength" + pointLength );
            circleX = startX;
            circleY = startY;

            selectedColor = Color.HSVToColor(0xff, new float[]{hue, saturation, value});

            // The pixel row is mirrored around centerY: with centerY 300, a touch at y = 100 reads
            // row 500. A zero pixel returns false, so nothing is reported or redrawn, although
            // circleX and circleY already hold the new point.
            pickedColor = wheelBitmap.getPixel((int)circleX, (int)(centerY*2-circleY));
            if (pickedColor == 0) {
                return false;
            }
            setHue(pickedColor);
            selectedColor = Color.HSVToColor(0xff, new float[]{hue, saturation, value});
            Log.e("asmith","H1="+hue+"  S1="+saturation+"  V1="+value);

            if (colorBitmap != null)
            {
                colorBitmap.recycle();
            }
            colorBitmap = createColoredBitmap(selectedColor);

            inCenter = true;
        } else {
            inCenter = false;
        }

        return inCenter;
    }
    /**
     * SRC_IN keeps the first layer's shape but replaces its color. The whole layer list is then
     * drawn into a new bitmap at its intrinsic size. Returns null when there is no thumb drawable.
     */
    private Bitmap createColoredBitmap(int color) {
        Bitmap bitmap = null;
        if (thumbDrawable != null) {
            thumbDrawable.getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            bitmap = Bitmap.createBitmap(thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            thumbDrawable.setBounds(0, 0, thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight());
            thumbDrawable.draw(canvas);
        }
        return bitmap;
    }
    /**
     * Places the thumb by polar coordinates around half the bitmap width: the angle is hue in
     * degrees, and the distance is saturation times (half width minus 10 dp). With width 400,
     * density 2, hue 90 and saturation 0.5 this gives x = 200 and y = 200 - 0.5 * 180 = 110. The
     * thumb is tinted at full value, so value is only stored.
     */
    public void setHsv(float[] hsv) {
        hue = hsv[0];
        saturation = hsv[1];
        value   = hsv[2];

        float radiusTimesSat = bitmapWidth/2.0f - 10 * density;


        Log.e("asmith","H="+hue+"  S="+saturation+"  V="+value);
        circleX = (float) (bitmapWidth/2.0f + saturation * radiusTimesSat * Math.cos(hue * 3.1415926f/180));
        circleY = (float) (bitmapWidth/2.0f - radiusTimesSat * saturation * Math.sin(hue * 3.1415926f/180));
        Log.e("asmith","mX="+circleX+" mY="+circleY);

        if (colorBitmap != null)
        {
            colorBitmap.recycle();
        }
        colorBitmap = createColoredBitmap(Color.HSVToColor(0xff, new float[]{hue, saturation, 1.0f}));
        postInvalidate();
    }
    public float getCircleX(){
        return circleX;
    }

    public float getCircleY(){
        return circleY;
    }
}
