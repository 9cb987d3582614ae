/*
 * Robolectric tests of the colour panel on a drawing screen from DrawingHost, switched to colour
 * mode. Each test applies colours through preset buttons, paged palette buttons, the colour mixer,
 * the HSV wheel popup or the eyedropper loupe. It then checks where the colour arrives: the
 * selected brush, the panel button, the usage log and the engine's colour under a test stroke. The
 * mixer tests drive the mixer's renderer on their own GlThread and run one-second idles so panel
 * animations finish before checking.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.samsung.smartcalli.GlThread;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.brush.WaterBrush;
import com.samsung.smartcalli.menu.left.DrawingHost;
import com.samsung.smartcalli.menu.left.hsvpopwindow.HSVView;
import com.samsung.smartcalli.surfaceview.SCColorMixView;

import framework.jni.PhysicsEngineJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Colour panel on the drawing screen, in colour mode. */
@RunWith(RobolectricTestRunner.class)
public class ColorPanelTest {

    /**
     * The switch toggles between the brush list and the colour panel, so calling this twice
     * returns to colour mode.
     */
    private static ColorPanel colourMode(DrawingHost host) {
        host.activity.findViewById(R.id.id_colorpanel_brush_switch).performClick();
        host.frames();
        return host.activity.getColorPanel();
    }

    /**
     * Raw down and up events are sent instead of performClick so that the button's own touch
     * handling, which also tells swipes from taps, decides what happens.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * One second on the main looper's clock lets the panel's expand, collapse and popup animations
     * finish.
     */
    private static void animationsEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void presetAndPaletteColoursReachTheBrushTheButtonAndTheEngine() {
        DrawingHost host = new DrawingHost();
        ColorPanel panel = colourMode(host);
        Brush ink = (Brush) host.activity.getLeftFragment().getBrushes().get(0);

        // Preset button 6 applies purple 0xff68479a to the brush, to the border of the HSV button
        // and to the engine.
        host.activity.findViewById(R.id.id_hsvbutton6).performClick();
        host.frames();
        assertEquals(0xff68479a, ink.getColor());
        assertEquals(0xff68479a, panel.hsvButton.getBorderColor());
        assertEquals(0xff68479a, host.strokeColour());

        // the first six buttons are palette entries: a tap applies the entry
        CircleImageViewButton first = (CircleImageViewButton) host.activity.findViewById(R.id.id_hsvbutton0);
        tap(first);
        assertEquals(0xffeb2629, ink.getColor());
        // a swipe turns to the second page of the palette, and back
        DrawingHost.drag(first, 10, 10, 260, 10);
        assertEquals(1, panel.selectedIndex);
        assertEquals(0xffcddc39, first.getBorderColor());
        DrawingHost.drag(first, 260, 10, 10, 10);
        assertEquals(0, panel.selectedIndex);
        assertEquals(0xffeb2629, first.getBorderColor());
        // a swipe that goes on after turning the page, then a tap on the same button applies its entry
        DrawingHost.drag(first, 10, 10, 330, 10);
        tap(first);
        assertEquals(0xffcddc39, ink.getColor());
    }

    /** The colour at the button's centre, as it draws itself. */
    private static int centre(View v) {
        // Draws the view into an ARGB bitmap of its own size and reads the middle pixel.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    /** Purple on the open mixer, stroked with a finger. */
    private static void mixPurple(DrawingHost host, SCColorMixView mixer, GlThread mixerGl) {
        // Picks purple, runs one mixer frame so the mixer has it, strokes the mixer, then runs
        // more frames on both GL threads so the mix reaches the brush.
        host.activity.findViewById(R.id.id_hsvbutton6).performClick();
        host.frames();
        mixerGl.frames(1);
        DrawingHost.drag(mixer, 20, 20, 60, 30);
        mixerGl.frames(2);
        host.frames();
    }

    @Test
    public void aPaletteButtonDrawsItsColourAgainAfterShowingAMix() {
        DrawingHost host = new DrawingHost();
        ColorPanel panel = colourMode(host);
        SCColorMixView mixer = panel.getMixView();
        // The mixer has its own GL surface, so it needs its own GlThread; one frame sets it up.
        GlThread mixerGl = DrawingHost.gl(mixer).frames(1);
        host.activity.findViewById(R.id.menuButton).performClick();
        animationsEnd();
        mixPurple(host, mixer, mixerGl);

        // saving puts the mix in the first entry; the first button shows it on the first page
        CircleImageViewButton first = (CircleImageViewButton) host.activity.findViewById(R.id.id_hsvbutton0);
        // Calling getColorList stores the current mix into the first palette entry.
        host.activity.getColorList();
        // Turning away and back makes the first button redraw from the saved entry, which now
        // holds a mix and is not solid.
        DrawingHost.drag(first, 10, 10, 260, 10);
        DrawingHost.drag(first, 260, 10, 10, 10);
        assertFalse(first.solidColor);
        // The button is drawn while it shows the mix, so the next draw must replace the mix rather
        // than reuse it.
        centre(first);
        // on the second page it draws its single colour again
        DrawingHost.drag(first, 10, 10, 260, 10);
        assertEquals(0xffcddc39, centre(first));
    }

    @Test
    public void expandMixClearAndCollapse() {
        DrawingHost host = new DrawingHost();
        ColorPanel panel = colourMode(host);
        SCColorMixView mixer = panel.getMixView();
        GlThread mixerGl = DrawingHost.gl(mixer).frames(1);
        View menu = host.activity.findViewById(R.id.menuButton);

        menu.performClick();
        animationsEnd();
        // When expanded, the mixer sits at translation 0 and its hide flag is clear.
        assertEquals(ColorPanel.COLORPANEL_STATUS.EXPAND, panel.getStatus());
        assertEquals(0f, mixer.getTranslationX(), 0f);
        assertFalse(mixer.getHideViewFlag());

        // mix purple with a finger: the mixed colour becomes the water ink brush's colour
        mixPurple(host, mixer, mixerGl);
        WaterBrush ink = (WaterBrush) host.activity.getLeftFragment().getBrushes().get(0);
        assertFalse(ink.getmColorArr().isSingle());
        assertFalse(panel.hsvButton.solidColor);
        // The engine now reports mixed colour data for the current brush, and the mixer engine
        // reports something drawn.
        assertNotNull(PhysicsEngineJNI.getInstance().onGetCurrentBrushMixedColorData());
        assertTrue(DrawingHost.logged("ACCM", "Palette"));
        assertTrue(PhysicsEngineJNI.getInstance().hasColorMixerDraw(mixer.getEngineInstance()));

        // clear empties the mixer
        host.activity.findViewById(R.id.tv_clear).performClick();
        // A mixer frame is needed for the clear to reach the mixer engine.
        mixerGl.frames(1);
        assertFalse(PhysicsEngineJNI.getInstance().hasColorMixerDraw(mixer.getEngineInstance()));

        // collapse hides the mixer again
        menu.performClick();
        animationsEnd();
        assertEquals(ColorPanel.COLORPANEL_STATUS.NORMAL, panel.getStatus());
        // When collapsed, the mixer is moved 10000 px to the left and flagged as hidden rather
        // than removed.
        assertEquals(-10000f, mixer.getTranslationX(), 0f);
        assertTrue(mixer.getHideViewFlag());
        // the engine paints with the mixed colour, and the panel then shows what the brush carries
        PhysicsEngineJNI.ColorData mixed = ink.getmColorArr().mColors;
        assertEquals(0xff68479a, host.strokeColour());
        assertNotSame(mixed, ink.getmColorArr().mColors);
        assertArrayEquals(mixed.data, ink.getmColorArr().mColors.data);
    }

    @Test
    public void newPaintingIsBlackAndTheColourGoesToSavingAndTheLog() {
        DrawingHost host = new DrawingHost();
        ColorPanel panel = colourMode(host);
        // A new painting starts with opaque black both in the panel and in the engine.
        assertEquals(0xFF000000, panel.getCurrentColor());
        assertEquals(0xFF000000, host.strokeColour());

        host.activity.findViewById(R.id.id_hsvbutton3).performClick();
        host.frames();
        assertEquals(0xff00a651, host.strokeColour());
        assertTrue(DrawingHost.logged("ACCS", "Green"));

        // The list has 16 entries, and entry 0 holds the current colour as a single colour.
        List colours = host.activity.getColorList();
        assertEquals(16, colours.size());
        colorArr current = (colorArr) colours.get(0);
        assertTrue(current.isSingle());
        assertEquals(0xff00a651, current.getColor());
        assertEquals(0xff00a651, host.activity.getColorPanelState());
    }

    @Test
    public void hsvPickerAppliesTheWheelColour() {
        DrawingHost host = new DrawingHost();
        ColorPanel panel = colourMode(host);
        Brush ink = (Brush) host.activity.getLeftFragment().getBrushes().get(0);
        host.activity.findViewById(R.id.id_hsvbutton0).performClick();

        panel.hsvButton.performClick();
        animationsEnd();
        PopupWindow popup = panel.popup;
        assertTrue(popup.isShowing());
        View wheel = popup.getContentView().findViewById(R.id.hsv);
        // For a square wheel, c is the centre coordinate, so 1.5c and 0.5c lie half a radius away
        // from it.
        float c = wheel.getWidth() / 2f;
        // right of the centre, then above it: a quarter turn on the wheel, half way out
        DrawingHost.drag(wheel, c * 1.5f, c, c * 1.5f, c);
        float right = ((HSVView) wheel).hue;
        DrawingHost.drag(wheel, c, c * 0.5f, c, c * 0.5f);
        float above = ((HSVView) wheel).hue;
        popup.getContentView().findViewById(R.id.done_title).performClick();
        host.frames();

        assertFalse(popup.isShowing());
        // Adding 360 before the modulo keeps the difference positive: right 350 and above 80 give
        // (80 - 350 + 360) % 360 = 90.
        assertEquals(90f, (above - right + 360f) % 360f, 3f);
        float[] hsv = new float[3];
        Color.colorToHSV(ink.getColor(), hsv);
        assertEquals(above, hsv[0], 2f);
        // Half a radius out gives a saturation of 0.5.
        assertEquals(0.5f, hsv[1], 0.05f);
        assertEquals(ink.getColor(), panel.getCurrentColor());
        // The OR sets the alpha byte to 0xFF, because the engine reports an opaque colour.
        assertEquals(ink.getColor() | 0xFF000000, host.strokeColour());
        assertTrue(DrawingHost.logged("ACCS", "Color Picker"));
    }

    /**
     * Linear scan that tells whether the colour array contains the exact ARGB value.
     */
    private static boolean contains(int[] data, int colour) {
        for (int c : data) {
            if (c == colour) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eyedropperPicksFromTheCanvasAndFromTheMixer() {
        DrawingHost host = new DrawingHost();
        View brushes = host.activity.getLeftFragment().getView();
        // The pencil is selected before colour mode, so the first loupe run serves the pencil.
        brushes.findViewById(R.id.pencil_brush).performClick();
        ColorPanel panel = colourMode(host);
        Brush pencil = (Brush) host.activity.getLeftFragment().getBrushes().get(3);
        host.activity.findViewById(R.id.id_hsvbutton3).performClick();
        host.frames();
        // The green stroke is drawn at the centre of the window, where the loupe is later placed.
        assertEquals(0xff00a651, host.strokeColour());
        host.activity.findViewById(R.id.id_hsvbutton9).performClick();
        host.frames();

        // the pencil's loupe dragged over the green stroke, then released
        host.activity.findViewById(R.id.spuitimage).performClick();
        host.frames();
        PopupWindow loupe = panel.strawDialog.getPopupWindow();
        assertTrue(loupe.isShowing());
        View decor = loupe.getContentView().getRootView();
        long t = SystemClock.uptimeMillis();
        // Moving the loupe to the window centre puts it over the green stroke; a frame runs before
        // release so the colour under it can be read.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, host.width / 2, host.height / 2, 0));
        host.frames();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, host.width / 2, host.height / 2, 0));
        host.frames();
        // Lifting the finger closes the loupe and applies the colour it was over.
        assertFalse(loupe.isShowing());
        assertEquals(0xff00a651, pencil.getColor());
        assertTrue(DrawingHost.logged("ACCS", "Color Soiud"));

        // the water ink brush's loupe over purple on the open mixer takes the colours around it
        brushes.findViewById(R.id.water_ink_brush).performClick();
        // The first call returns to the brush list and the second goes back to colour mode, now
        // with the water ink brush selected.
        colourMode(host);
        colourMode(host);
        SCColorMixView mixer = panel.getMixView();
        GlThread mixerGl = DrawingHost.gl(mixer).frames(1);
        host.activity.findViewById(R.id.menuButton).performClick();
        animationsEnd();
        // The mixer's on-screen rectangle is taken after the expand animation, so it gives window
        // coordinates for the loupe.
        Rect r = new Rect();
        assertTrue(mixer.getGlobalVisibleRect(r));
        host.activity.findViewById(R.id.id_hsvbutton6).performClick();
        host.frames();
        mixerGl.frames(1);
        // The stroke runs the full height of the mixer at its horizontal middle, so the mixer's
        // centre is sure to be purple.
        DrawingHost.drag(mixer, r.width() / 2, 0, r.width() / 2, mixer.getHeight() - 1);
        mixerGl.frames(2);
        host.activity.findViewById(R.id.id_hsvbutton9).performClick();
        host.frames();
        host.activity.findViewById(R.id.spuitimage).performClick();
        host.frames();
        decor = panel.strawDialog.getPopupWindow().getContentView().getRootView();
        t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r.centerX(), r.centerY(), 0));
        // A mixer frame while the loupe is over the mixer lets the colours around it be read from
        // the mixer surface.
        mixerGl.frames(1);
        DrawingHost.idle();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        host.frames();
        WaterBrush ink = (WaterBrush) host.activity.getLeftFragment().getBrushes().get(0);
        // For the water ink brush, the loupe takes several colours as a mix, and purple is among
        // them.
        assertFalse(ink.getmColorArr().isSingle());
        assertTrue(contains(ink.getmColorArr().mColors.data, 0xff68479a));
    }
}
