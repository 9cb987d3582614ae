/*
 * Robolectric test of the brush attribute dialog on a drawing screen built by DrawingHost. open()
 * selects a brush icon and taps it again to show its dialog. The test then drives the pressure bar
 * with single clicks and with a held button, keeps the dialog across pause and resume, and closes
 * it by button and by back, checking the usage logs. Finally it opens the dialog of each of the
 * ten brushes in turn.
 */
package com.samsung.smartcalli.brush.brushattr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.brush.PencilBrush;
import com.samsung.smartcalli.menu.left.DrawingHost;
import com.samsung.smartcalli.surfaceview.SCAttrPreviewView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Brush attribute dialog, opened by tapping the selected brush on the drawing screen. */
@RunWith(RobolectricTestRunner.class)
public class BrushAttrDialogTest {

    /**
     * The first click selects the brush and the second click on the now-selected icon opens its
     * dialog; the main looper is idled after each so the posted work runs.
     */
    private static Dialog open(DrawingHost host, int brushViewId) {
        View icon = host.activity.getLeftFragment().getView().findViewById(brushViewId);
        icon.performClick();
        DrawingHost.idle();
        icon.performClick();
        DrawingHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void seekBarsButtonsSoftnessPreviewCloseAndPause() throws Exception {
        DrawingHost host = new DrawingHost();
        // Index i in this list matches the i-th entry of the icon array used at the end of the
        // test.
        List brushes = host.activity.getLeftFragment().getBrushes();
        Brush ink = (Brush) brushes.get(0);

        Dialog dialog = open(host, R.id.water_ink_brush);
        assertTrue(dialog.isShowing());
        assertEquals("Water ink brush", ((TextView) dialog.findViewById(R.id.brush_name)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_water).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_softness).getVisibility());
        // the live preview gets its GL thread's part
        SCAttrPreviewView preview = (SCAttrPreviewView) dialog.findViewById(R.id.id_attrpreview);
        // Two GL frames let the preview's renderer start its engine, which then leaves a non-zero
        // engine handle.
        DrawingHost.gl(preview).frames(2);
        assertNotEquals(0L, DrawingHost.field(preview, SCAttrPreviewView.class, "engineHandle"));

        // + moves the bar one step; the brush and the value bubble follow
        SeekBar pressure = (SeekBar) dialog.findViewById(R.id.sk_pressure);
        // The water ink brush starts with pressure 88.
        assertEquals(88, pressure.getProgress());
        dialog.findViewById(R.id.pressure_plus).performClick();
        DrawingHost.idle();
        assertEquals(89, pressure.getProgress());
        assertEquals(0.89f, ink.getPressure(), 1e-6);
        TextView bubble = (TextView) ((ViewGroup) dialog.findViewById(R.id.textlayout_pressure)).getChildAt(0);
        // The value bubble reads one above the bar's progress: a progress of 89 shows "90".
        assertEquals("90", bubble.getText().toString());
        // holding - repeats every 100 ms until released
        View minus = dialog.findViewById(R.id.pressure_minus);
        long t = SystemClock.uptimeMillis();
        minus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A real sleep lets at least three 100 ms repeats fire before release, so 89 drops to 86
        // or below.
        Thread.sleep(450);
        minus.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 5, 5, 0));
        DrawingHost.idle();
        assertTrue("repeated steps: " + pressure.getProgress(), pressure.getProgress() <= 86);
        // The brush pressure is the progress divided by 100, for example 86 gives 0.86.
        assertEquals(pressure.getProgress() / 100f, ink.getPressure(), 1e-6);

        // kept over pause and resume
        host.controller.pause();
        assertFalse(dialog.isShowing());
        host.controller.resume();
        DrawingHost.idle();
        assertTrue(dialog.isShowing());

        // the close button dismisses it and logs the reason and the changed values
        dialog.findViewById(R.id.brush_attr_close).performClick();
        DrawingHost.idle();
        assertFalse(dialog.isShowing());
        assertTrue(DrawingHost.logged("ACSF", "Close Button"));
        assertTrue(DrawingHost.logged("ACSW", "Water color"));

        // pencil: softness picked on its track, 4B at the right end
        Dialog pencil = open(host, R.id.pencil_brush);
        View track = pencil.findViewById(R.id.rl_softness);
        assertEquals(View.VISIBLE, pencil.findViewById(R.id.layout_softness).getVisibility());
        assertEquals(View.GONE, pencil.findViewById(R.id.layout_center_radius).getVisibility());
        // A touch two pixels from the track's right end picks the top softness step, which is 4.
        float x = track.getWidth() - 2;
        t = SystemClock.uptimeMillis();
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        assertEquals(4, ((PencilBrush) brushes.get(3)).getSoftness());
        // Closing with back logs "Others" as the reason, while the close button logs "Close
        // Button".
        pencil.onBackPressed();
        DrawingHost.idle();
        assertFalse(pencil.isShowing());
        assertTrue(DrawingHost.logged("ACSF", "Others"));

        // every brush opens its own dialog; its type's extra bar moves with its + button
        int[] icons = {R.id.water_ink_brush, R.id.water_color_brush, R.id.oil_brush, R.id.pencil_brush,
                R.id.calli_brush, R.id.marker_brush, R.id.air_brush, R.id.flood_fill_brush,
                R.id.smudge_brush, R.id.eraser_brush};
        // Each row gives a layout, its seek bar and a step button; only rows whose layout is
        // visible for the current brush are used.
        int[][] extras = {{R.id.layout_dry, R.id.sk_dry, R.id.dry_minus},
                {R.id.layout_water, R.id.sk_water, R.id.water_minus},
                {R.id.layout_load, R.id.sk_load, R.id.load_minus},
                {R.id.layout_gradient, R.id.sk_gradient, R.id.gradient_minus}};
        // The icon at index i must select brush i, so the order of this array follows the order of
        // the brush list.
        for (int i = 0; i < icons.length; i++) {
            Dialog d = open(host, icons[i]);
            assertTrue(d.isShowing());
            assertTrue(((Brush) brushes.get(i)).isSelect());
            for (int[] extra : extras) {
                if (d.findViewById(extra[0]).getVisibility() == View.VISIBLE) {
                    SeekBar bar = (SeekBar) d.findViewById(extra[1]);
                    int before = bar.getProgress();
                    d.findViewById(extra[2]).performClick();
                    // One click on the row's button lowers that bar by exactly one step.
                    assertEquals(before - 1, bar.getProgress());
                }
            }
            d.findViewById(R.id.brush_attr_close).performClick();
            DrawingHost.idle();
            assertFalse(d.isShowing());
        }
    }
}
