package com.samsung.smartcalli.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.brush.EraserBrush;
import com.samsung.smartcalli.brush.PencilBrush;
import com.samsung.smartcalli.menu.left.DrawingHost;
import com.samsung.smartcalli.menu.left.colorpanel.ColorPanel;
import com.samsung.smartcalli.utility.common.RestorePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Brush panel on the drawing screen. */
@RunWith(RobolectricTestRunner.class)
public class BrushPanelTest {

    private static Brush brush(LeftMenuFragment left, int i) {
        return (Brush) left.getBrushes().get(i);
    }

    @Test
    public void tappingABrushSelectsItAndTheEnginePaintsWithIt() {
        DrawingHost host = new DrawingHost();
        LeftMenuFragment left = host.activity.getLeftFragment();
        View root = left.getView();
        assertEquals(10, left.getBrushes().size());
        assertTrue(brush(left, 0).isSelect());
        assertEquals(View.VISIBLE, root.findViewById(R.id.water_ink_brush_tip).getVisibility());

        root.findViewById(R.id.water_color_brush).performClick();
        host.frames();

        assertTrue(brush(left, 1).isSelect());
        assertFalse(brush(left, 0).isSelect());
        assertEquals(View.VISIBLE, root.findViewById(R.id.water_color_brush_tip).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.water_ink_brush_tip).getVisibility());
        // the colour panel follows: only the mixing brushes (water ink, oil) offer the mixer
        assertEquals(View.INVISIBLE, host.activity.findViewById(R.id.menuButton).getVisibility());
        // the engine now paints in the watercolour brush's own colour
        assertEquals(0xFF009AEA, host.strokeColour());
        // the stroke logs the brush in use
        assertTrue(DrawingHost.logged("ACCC", "Water color"));
        // the long press names the brush
        assertTrue(root.findViewById(R.id.water_color_brush).performLongClick());
    }

    @Test
    public void brushesSurviveARestoreTheEraserIsTemporaryAndPanelsGiveWay() throws Exception {
        DrawingHost host = new DrawingHost();
        LeftMenuFragment left = host.activity.getLeftFragment();
        View root = left.getView();
        try {
            // a new painting starts from the default brushes, water ink selected
            assertTrue(brush(left, 0).isSelect());
            assertEquals(2, ((PencilBrush) brush(left, 3)).getSoftness());

            // S Pen button held: the eraser is selected; released: the brush before it is back
            long t = SystemClock.uptimeMillis();
            int x = host.width / 2, y = host.height / 2;
            host.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, 211, x, y, 0));
            assertTrue(brush(left, 9) instanceof EraserBrush && brush(left, 9).isSelect());
            host.activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, 212, x, y, 0));
            host.frames();
            assertTrue(brush(left, 0).isSelect());
            assertFalse(brush(left, 9).isSelect());

            // the palette button swaps the brush list for the colour panel and back
            View toggle = host.activity.findViewById(R.id.id_colorpanel_brush_switch);
            toggle.performClick();
            host.frames();
            assertEquals(View.GONE, root.findViewById(R.id.left_list).getVisibility());
            assertEquals(ColorPanel.COLORPANEL_STATUS.NORMAL, host.activity.getColorPanel().getStatus());
            toggle.performClick();
            host.frames();
            assertEquals(View.VISIBLE, root.findViewById(R.id.left_list).getVisibility());

            // the chosen pencil goes into the saved state with the live brush list ...
            root.findViewById(R.id.pencil_brush).performClick();
            ((PencilBrush) brush(left, 3)).setSoftness(4);
            host.controller.saveInstanceState(new Bundle());

            // ... and a restarted drawing screen reads it back
            DrawingHost again = new DrawingHost();
            LeftMenuFragment left2 = again.activity.getLeftFragment();
            View pencilTip = left2.getView().findViewById(R.id.pencil_brush_tip);
            for (int i = 0; i < 100 && pencilTip.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                again.frames();
            }
            assertTrue(brush(left2, 3).isSelect());
            assertFalse(brush(left2, 0).isSelect());
            assertEquals(4, ((PencilBrush) brush(left2, 3)).getSoftness());
            assertEquals(View.VISIBLE, pencilTip.getVisibility());

            // a stroke running over the panel's part of the screen hides it until the finger lifts
            t = SystemClock.uptimeMillis();
            again.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            again.activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 5, y, 0));
            assertEquals(View.GONE, left2.getView().getVisibility());
            again.activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 5, y, 0));
            assertEquals(View.VISIBLE, left2.getView().getVisibility());
            again.frames();
        } finally {
            RestorePrefs.getInstance(host.activity).clearState();
        }
    }
}
