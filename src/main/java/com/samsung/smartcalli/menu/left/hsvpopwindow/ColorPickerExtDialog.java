/*
 * Builds the HSV color picker popup. The constructor turns the starting color into hue, saturation
 * and value, inflates the layout, then wraps it in a PopupWindow. Its fields are shared state for
 * the helper listeners it creates. ColorDragHandler and HsvChangeHandler write color and hsvValues
 * as the wheel and seekbar move. DoneClickListener dismisses the popup and clears popupWindow.
 * DismissListener reports the final color, records it in history and updates the current-color
 * preview.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.smartcalli.R;

import java.lang.reflect.Method;

public class ColorPickerExtDialog {
    /**
     * The ARGB color currently chosen; reported to colorListener when the popup closes.
     */
    int color;
    /**
     * Hue in degrees, saturation and value from 0 to 1, kept in step with color by the handlers.
     */
    float[] hsvValues = new float[3];
    ColorSelectedCallback colorListener;
    private RelativeLayout rootLayout;
    private RelativeLayout topLayout;
    private LinearLayout currentLayout;
    private HSVView hsvView;
    ImageView currentImage;
    ImageView selectedImage;
    ColorSeekbar seekbar;
    ColorDragListener colorDragListener;
    PickerListener pickerListener;
    HsvChangeListener hsvChangeListener;
    private TextView titleText;
    private TextView doneText;
    private TextView currentText;
    private TextView selectText;
    private int[] seekbarColors;
    private ColorSelectionListener callback;
    PopupWindow popupWindow;
    private int dialogWidth = 222;
    private int dialogHeight = 315;
    Context context;
    /**
     * Recently chosen colors, newest at index 0; entries start as 0 and DismissListener shifts
     * older ones toward index 13.
     */
    public int[] history = new int[14];

    public ColorPickerExtDialog(Context context, int color, float[] hsv) {
        // The handlers must exist before makeView, because makeView attaches them to the wheel,
        // seekbar and Done text.
        colorDragListener = new ColorDragHandler(this);
        pickerListener = new PickerListenerImpl(this);
        hsvChangeListener = new HsvChangeHandler(this);
        this.context = context;
        this.color = color;
        // Black has value 0, so converting it would give hue and saturation 0. A caller's HSV
        // array keeps the wheel's hue and saturation instead. The array itself is kept, not
        // copied, so handler writes land in the caller's array.
        if (color == Color.BLACK && hsv != null) {
            this.hsvValues = hsv;
        } else {
            setColor(this.color);
        }

        Log.e("hsvlog", "v=" + this.hsvValues[2]);
        // hsvValues must be filled before makeView, which hands it to the HSV view and the
        // seekbar.
        makeView(this.context);
        makeDialog(this.context);
    }

    /**
     * Fills hsvValues from an RGB color, ignoring alpha.
     */
    public void setColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        float[] hsv = new float[3];
        // Green and blue are passed in swapped order, which mirrors the hue, and 360 minus it
        // mirrors it back. Pure green gives 240 from this call, and 120 is stored. A hue of 0 is
        // stored as 360.
        Color.RGBToHSV(r, b, g, hsv);

        hsvValues[0] = 360 - hsv[0];
        hsvValues[1] = hsv[1];
        hsvValues[2] = hsv[2];

    }

    private void makeView(Context context) {
        Log.d("devlog","ColorPickerExtDialog-makeview");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.leftmenu_hsv_container, null);
        topLayout = (RelativeLayout) rootLayout.findViewById(R.id.mroot_palette);
        titleText = (TextView) topLayout.findViewById(R.id.color_picker_title);
        doneText = (TextView) topLayout.findViewById(R.id.done_title);
        doneText.setFocusable(true);

        Typeface tv_style = Typeface.createFromAsset(this.context.getAssets(), "fonts/SECRobotoLight-Bold.ttf");
        doneText.setTypeface(tv_style);
        titleText.setTypeface(tv_style);
        Typeface tv_style2 = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Regular.ttf");

        currentText = (TextView) topLayout.findViewById(R.id.current_text);
        selectText = (TextView) topLayout.findViewById(R.id.select_text);
        currentText.setTypeface(tv_style2);
        selectText.setTypeface(tv_style2);
        hsvView = (HSVView) topLayout.findViewById(R.id.hsv);
        // The wheel starts from the HSV worked out in the constructor.
        hsvView.setHsv(hsvValues);

        currentLayout = (LinearLayout) rootLayout.findViewById(R.id.cur_new);
        currentImage = (ImageView) currentLayout.findViewById(R.id.currentcolor);
        // Both previews start at the opening color. Only selectedImage follows the handlers;
        // DismissListener later copies the choice into currentImage.
        currentImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        selectedImage = (ImageView) currentLayout.findViewById(R.id.selectcolor);
        selectedImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // Seek bar layout
        setupSeekbar();
        // setupSeekbar leaves progress at 100, so this puts the thumb at the real value; a value
        // of 0.5 gives 50.
        seekbar.setProgress((int) (hsvValues[2] * 100));
        seekbar.updateThumb(color);
        hsvView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        hsvView.setListener(colorDragListener);
        hsvView.setPickerListener(pickerListener);

        doneText.setOnClickListener(new DoneClickListener(this));
    }
    /**
     * An existing window is only dismissed here, not rebuilt. Otherwise a focusable popup is
     * created with its size taken from dimension resources.
     */
    private void makeDialog(Context context) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            Resources res = context.getResources();
            // getDimension returns pixels; the casts drop the fraction and replace the 222 and 315
            // defaults.
            dialogWidth = (int) res.getDimension(R.dimen.color_picker_diloag_width);
            dialogHeight = (int) res.getDimension(R.dimen.color_picker_diloag_height);
            popupWindow = new PopupWindow(rootLayout, dialogWidth, dialogHeight, true);
            res = context.getResources();
            ColorDrawable ccolor = new ColorDrawable(context.getResources().getColor(R.color.transparent));
            popupWindow.setBackgroundDrawable(ccolor);
            // Turned off through reflection before the window is ever shown.
            setTouchModal(popupWindow, false);
            // Closing by any route, whether Done or a touch outside the window, runs
            // DismissListener and so reports the color.
            popupWindow.setOnDismissListener(new DismissListener(this));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
        }
    }
    /**
     * Reaches PopupWindow's non-public setTouchModal by reflection. Any exception, such as the
     * method being absent, is printed and otherwise ignored, and the window keeps its default.
     */
    public static void setTouchModal(PopupWindow pw, boolean touchModal) {
        if (pw != null) {
            try {
                Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
                method.setAccessible(true);
                method.invoke(pw, touchModal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Rebuilds the window after DoneClickListener has dropped it, so the same dialog can be shown
     * again.
     */
    public PopupWindow getPopupWindow() {
        if (popupWindow == null) {
            makeDialog(context);
        }
        return popupWindow;
    }

    public void setCallback(ColorSelectionListener callback) {
        this.callback = callback;
    }

    private void configureSeekbar(ColorSeekbar seekbarView, int parentViewResId, int[] colors, int maxValue, int mode) {
        seekbarView.setColor(colors);
        seekbarView.setMax(maxValue);
        seekbarView.setHSVType(mode);
    }

    /**
     * Runs at construction and on every wheel drag. It rebuilds the value gradient at the wheel's
     * current hue and saturation, reattaches the listener and sets progress to 100.
     */
    final void setupSeekbar() {
        // Gradient runs from value 0 (black) to value 1; hue 0 with saturation 1 gives black to
        // 0xFFFF0000.
        this.seekbarColors = (new int[] {
                Color.HSVToColor(255, new float[] {
                    hsvView.hue, hsvView.saturation, 0f
                }), Color.HSVToColor(255, new float[] {
                    hsvView.hue, hsvView.saturation, 1f
                })
        });

        // The seekbar is looked up inside the seekbar_v container each time this runs.
        seekbar = (ColorSeekbar) topLayout.findViewById(R.id.seekbar_v).findViewById(R.id.seekbar);
        configureSeekbar(seekbar, R.id.seekbar_v, this.seekbarColors, ColorSeekbar.MAX_PROGRESS, 2);
        seekbar.setListener(hsvChangeListener);
        seekbar.bindHsv(hsvView.hue, hsvView.saturation, seekbar);
        seekbar.setProgress(100);
    }

    /**
     * A null callback is ignored and the previous one is kept. DismissListener calls this listener
     * without a null check, so it must be set before the popup closes.
     */
    public void setColorListener(ColorSelectedCallback callback) {
        if (callback != null) {
            this.colorListener = callback;
        }
    }
}
