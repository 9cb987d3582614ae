/*
 * Eyedropper popup that follows the finger and samples colors either from the drawing canvas or
 * from the color mix view. The popup's touch interceptor does the work. Each move recenters the
 * popup on the finger, converts the raw screen point to the target surface's coordinates and posts
 * a task matching pickMode. That task writes pickedColor or colorMapData back here and updates
 * pickImage. On release the popup closes and the stored result goes to the callback.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.surfaceview.AsyncAction;
import com.samsung.smartcalli.surfaceview.BackgroundTask;
import com.samsung.smartcalli.surfaceview.SCColorMixView;
import com.samsung.smartcalli.utility.ScaleHelper;

import framework.jni.PhysicsEngineJNI;
import framework.jni.PhysicsEngineJNI.ColorData;

public class StrawPickerDialog implements View.OnTouchListener {
    private Context context;
    private View pickerView;
    private PopupWindow popupWindow;
    private ColorPickListener callback;
    /**
     * Display size in pixels, used to flip y for the canvas and to find the screen center.
     */
    Point screenSize;
    PhysicsEngineJNI engine;
    SCColorMixView colorMixView;
    PickColorImage pickImage;
    /**
     * Reported on release in single-pixel mode; stays white until a pick task stores a color.
     */
    int pickedColor = Color.WHITE;
    /**
     * Stays null until a color-map task delivers; while null, release in color-map mode reports
     * nothing.
     */
    ColorData colorMapData = null;
    private ColorPickMode pickMode = ColorPickMode.SINGLE_PIXEL;

    public StrawPickerDialog(Context context, SCColorMixView colorMixView) {
        Log.d("devlog","StrawPickerDialog");
        this.context = context;
        this.engine = PhysicsEngineJNI.getInstance();
        this.colorMixView = colorMixView;
        initView(this.context);
        createPopup(this.context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pickerView = (RelativeLayout) inflater.inflate(R.layout.leftmenu_hsv_picker, null);
        pickImage = (PickColorImage) pickerView.findViewById(R.id.iv_mask);
        screenSize = new Point();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // getSize gives the display area the app may use, which can leave out system bars.
        wm.getDefaultDisplay().getSize(screenSize);
        Resources res = context.getResources();
    }

    private void createPopup(Context context) {
        Log.d("TAG", "makeDialog mPickMode=" + pickMode);
        // An existing window is only dismissed, not replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            Resources res = context.getResources();
            // Wrap-content size and focusable; the point drawable is the background, so the popup
            // looks like the pick marker.
            popupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            Drawable dr = res.getDrawable(R.drawable.smart_calli_color_point);
            popupWindow.setBackgroundDrawable(dr);
            popupWindow.setOnDismissListener(new StrawDismissListener(this));
            // Touches reach onTouch before the content view; onTouch always returns true, so the
            // content never handles them.
            popupWindow.setTouchInterceptor(this);
            popupWindow.isFocusable();
            popupWindow.update();
        }
    }

    public void setCallback(ColorPickListener callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * Each call posts a center-pixel task, so the preview shows the color at the middle of the
     * screen before the finger moves.
     */
    public PopupWindow getPopupWindow() {
        if (popupWindow == null) {
            createPopup(context);
        }

        CenterPixelPickTask task = new CenterPixelPickTask(this);
        engine.postRendererEvent(task);
        return popupWindow;
    }

    /**
     * Picks the canvas task for the current mode and queues it on the engine with
     * postRendererEvent.
     */
    private void postPickTask(int x, int y) {
        AsyncAction task = null;
        switch (pickMode) {
        case SINGLE_PIXEL:
            task = new SinglePixelPickTask(this, x, y);
            break;
        case COLOR_MAP:
            task = new ColorMapPickTask(this, x, y);
            break;
        }
        if (task != null) {
            engine.postRendererEvent(task);
        }
    }

    /**
     * Same choice for the palette, but the task goes to the color mix view's own queue.
     */
    private void postPaletteTask(int x, int y) {
        BackgroundTask task = null;
        switch (pickMode) {
        case SINGLE_PIXEL:
            task = new PaletteSinglePixelTask(this, x, y);
            break;
        case COLOR_MAP:
            task = new PaletteColorMapTask(this, x, y);
            break;
        }
        if (task != null) {
            colorMixView.postTask(task);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x, y;
        switch (event.getAction()) {
        // A press alone samples nothing; sampling starts with the first move.
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            // Raw screen coordinates, so the popup's own movement does not shift them.
            x = (int) event.getRawX();
            y = (int) event.getRawY();
            Log.d("TAG", "strawpickerdialog  offsetX=" + x + ",offsetY=" + y + ",screenwidth=" + screenSize.x + ",screenHeight=" + screenSize.y);

            int w = popupWindow.getContentView().getWidth() / 2;
            // Centers the popup on the finger, with -1 keeping its size and true forcing the
            // update. A 100 by 100 popup with the finger at (500, 800) gets its corner at (450,
            // 750).
            popupWindow.update(x - popupWindow.getContentView().getWidth() / 2, y - popupWindow.getContentView().getHeight() / 2, -1, -1, true);
            // Canvas x is divided by the density scale, and canvas y is counted from the screen
            // bottom. With screen height 1920, scale 2 and a touch at (300, 400), this gives (150,
            // 760).
            int canvasX = (int) Math.ceil(x / ScaleHelper.getDensityScaleX());
            int canvasY = (int) Math.ceil((screenSize.y - y) / ScaleHelper.getDensityScaleX());
            boolean bPalette = false;
            Rect r = new Rect();
            // Visible bounds of the mix view, tested against the raw touch point.
            colorMixView.getGlobalVisibleRect(r);
            // Inside the mix view the color comes from the palette, elsewhere from the canvas
            if (r.contains(x, y)) {
                bPalette = true;
                // Palette coordinates are relative to the mix view, with y counted up from its
                // bottom and no density scaling. With top 100, height 500 and touch y 300, y
                // becomes 500 - 200 = 300.
                canvasX = x - r.left;
                canvasY = (int) (r.height() - (y - r.top));
            } else
                bPalette = false;

            if (bPalette == false) {
                postPickTask(canvasX, canvasY);
            } else {
                postPaletteTask(canvasX, canvasY);
            }
            break;
        case MotionEvent.ACTION_UP:
            // The reported value is whatever the pick tasks have stored by now; a task still
            // pending when the finger lifts is not waited for.
            popupWindow.dismiss();
            if (this.callback != null) {
                switch (pickMode) {
                case SINGLE_PIXEL:
                    this.callback.onColorPicked(pickedColor);
                    break;
                case COLOR_MAP:
                    if (colorMapData != null) {
                        this.callback.onColorPicked(colorMapData);
                    }
                    break;
                }
            }
            break;
        case MotionEvent.ACTION_OUTSIDE:
            break;
        default:
            break;
        }
        // Every event is consumed, outside touches included.
        return true;
    }

    /**
     * Affects tasks posted afterwards and which stored value release reports.
     */
    public void setPickMode(ColorPickMode mode) {
        pickMode = mode;
        Log.d("TAG", "setPickMode mode=" + mode);
    }

    public enum ColorPickMode {
        SINGLE_PIXEL, COLOR_MAP
    }

    /**
     * Preview image. It shows a single color by tinting its drawable, or in color-map mode draws
     * the map clipped to the drawable's shape.
     */
    public static class PickColorImage extends ImageView {
        private Paint paint = new Paint();
        private Bitmap drawBitmap;
        private Canvas drawCanvas;
        private Bitmap mapBitmap;
        private boolean hasColorMap = false;
        private Matrix matrix = new Matrix();
        private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        public PickColorImage(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (hasColorMap && mapBitmap != null) {
                // The offscreen bitmap is rebuilt, and the old one recycled, only when the view
                // size changes.
                if (drawCanvas == null || drawCanvas.getWidth() != getWidth() || drawCanvas.getHeight() != getHeight()) {
                    if (drawBitmap != null) {
                        drawBitmap.recycle();
                    }
                    drawBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    drawCanvas = new Canvas(drawBitmap);
                }
                drawCanvas.drawARGB(0x0, 0x1, 0x1, 0x1);
                Drawable dr = getDrawable();
                // The drawable goes down first so that its pixels act as the mask for the SRC_IN
                // pass.
                dr.draw(drawCanvas);

                matrix.reset();
                // Stretches the map to the view: when densities match, a 20 by 20 map in a 100 by
                // 100 view is scaled by 5 on each axis.
                matrix.setScale((float) drawCanvas.getWidth() / (float) mapBitmap.getScaledWidth(canvas),
                        (float) drawCanvas.getHeight() / (float) mapBitmap.getScaledHeight(canvas));
                // Flips the map vertically about its middle row, and this flip is applied before
                // the scale.
                matrix.preScale(1.0f, -1.0f, 0.0f, mapBitmap.getHeight() * 0.5f);
                // SRC_IN keeps map pixels only where the drawable already has coverage.
                paint.setXfermode(xfermode);
                drawCanvas.drawBitmap(mapBitmap, matrix, paint);
                // Cleared again so the copy onto the view's canvas uses normal blending.
                paint.setXfermode(null);
                canvas.drawBitmap(drawBitmap, 0, 0, paint);
            } else {
                super.onDraw(canvas);
            }
        }

        public void setPickColor(int color) {
            hasColorMap = false;
            // Forcing alpha to 0xff keeps the tint opaque: 0x00336699 becomes 0xFF336699.
            setColorFilter(0xff000000 | color, PorterDuff.Mode.SRC_IN);
            invalidate();
        }

        public void setPickColorMap(ColorData cm) {
            // A null map or null data leaves the previous bitmap and mode unchanged, though the
            // view still redraws.
            if (cm != null && cm.data != null) {
                if (mapBitmap != null && mapBitmap.getWidth() == cm.width && mapBitmap.getHeight() == cm.height) {
                    // Same size: the bitmap is reused by overwriting its pixels, with row stride
                    // equal to the width.
                    mapBitmap.setPixels(cm.data, 0, cm.width, 0, 0, cm.width, cm.height);
                } else {
                    // Bitmaps built from an int array are immutable, so a mutable copy is kept,
                    // which later setPixels calls require.
                    mapBitmap = Bitmap.createBitmap(cm.data, cm.width, cm.height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                }
                hasColorMap = true;
            }
            invalidate();
        }
    }
}
