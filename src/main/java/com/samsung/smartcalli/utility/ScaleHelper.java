/*
 * Scales a layout built for a fixed size so it fills the screen or a given area.
 * computeScaleFactors fixes one side of the layout to R.dimen.device_height or device_width and
 * derives the other from the target's aspect ratio. It stores the layout size and the
 * target-to-layout ratios in static fields. applyScaleToViewGroup then gives the first child of a
 * view that layout size and scales it from its top-left corner. The fields persist between calls,
 * and AppResources.init must have run first.
 */
package com.samsung.smartcalli.utility;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.samsung.smartcalli.R;

public class ScaleHelper {
    private static float scaleX = 0f;
    private static float scaleY = 0f;
    private static float densityScaleX = 0f;
    private static float densityScaleY = 0f;
    private static float ratio = 0f;
    private static int layoutWidth = 0;
    private static int layoutHeight = 0;
    private static boolean isLongAspect = true;

    public static void applyScale(Activity activity) {
        // The display size comes from the window's default display, and the portrait flag comes
        // from the current configuration.
        computeScale(
                activity.getResources(),
                activity.getWindow(),
                R.dimen.device_width);

        applyScaleToViewGroup(activity.getWindow().getDecorView(), false);
    }

    public static void applyScaleToView(View view, int width, int height) {
        // Uses the given size instead of the display, so the view's child is fitted to width by
        // height.
        computeScaleFactors(
                true,
                width,
                height,
                R.dimen.device_width);

        applyScaleToViewGroup(view, false);
    }


    /**
     * Applies current scale factors for x-axis and y-axis to the first child of the passed view.
     * You must call applyScale(Activity) before call this method.
     */
    public static void applyScaleToViewGroup(View viewGroup, boolean fitWidth) {
        View view = null;

        if (viewGroup instanceof ViewGroup) {
            view = ((ViewGroup)viewGroup).getChildAt(0);
        }

        // Throws when the view is not a ViewGroup or has no children, as happens before
        // setContentView.
        if (view == null) {
            throw new IllegalArgumentException("There is no view on this window, please call it after setContentView called.");
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = layoutWidth;
        lp.height = layoutHeight;
        view.setLayoutParams(lp);

        // With the pivot at the top-left, the scaled view grows right and down from its origin
        // rather than around its centre.
        view.setPivotX(0f);
        view.setPivotY(0f);
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);

    }

    private static void computeScale(
            Resources resources,
            Window window,
            int baseWidth) {
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);

        computeScaleFactors(
                resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT,
                dm.widthPixels,
                dm.heightPixels,
                baseWidth);

    }
    /**
     * Computes the scale factor of x-axis and y-axis.
     */
    private static void computeScaleFactors(
            boolean isPortrait,
            int screenWidth,
            int screenHeight,
            int baseWidth) {
        try {
            float targetAspectRatio = (float) screenWidth / (float) screenHeight;
            // Example: a 2400x1200 screen with device_height of 600 px gives ratio 2.0 and a
            // 1200x600 layout, so scaleX and scaleY are both 2.0. A 1200x2400 screen with
            // device_width of 600 px gives a 600x1200 layout and the same scales. A square screen
            // takes the else branch.
            if (screenWidth > screenHeight) {
                layoutHeight = AppResources.getResources().getDimensionPixelSize(R.dimen.device_height);
                layoutWidth = (int) (targetAspectRatio * layoutHeight);

            }
            else{
                layoutWidth = AppResources.getResources().getDimensionPixelSize(R.dimen.device_width);
                layoutHeight = (int) ((float)layoutWidth / targetAspectRatio);
            }

            scaleX = (float)screenWidth /
                    (float)layoutWidth;
            scaleY = (float)screenHeight /
                    (float)layoutHeight;

            // From Android N the density scales equal scaleX and scaleY; on older versions they
            // are 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                densityScaleX = (float)screenWidth /
                        (float)layoutWidth;
                densityScaleY = (float)screenHeight /
                        (float)layoutHeight;
            }
            else {
                densityScaleX = 1.0f;
                densityScaleY = 1.0f;
            }

            final float layoutAspectRatio = (float) layoutWidth / layoutHeight;
            // The 1200x600 layout above has ratio 2.0, so isLongAspect becomes true.
            isLongAspect = layoutAspectRatio > 1.5f;
        } catch (Exception e) {
            // A NullPointerException from AppResources before init is caught here before any field
            // is assigned, so every field keeps its earlier value, which is zero if nothing has
            // succeeded yet.
            e.printStackTrace();
        }
    }

    public static float getScaleX() {
        return scaleX;
    }

    public static float getScaleY() {
        return scaleY;
    }

    public static float getDensityScaleX() {
        return densityScaleX;
    }

    public static float getDensityScaleY() {
        return densityScaleY;
    }
}
