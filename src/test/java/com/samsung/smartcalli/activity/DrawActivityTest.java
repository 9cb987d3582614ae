/*
 * Builds DrawActivity from the intents the app sends and checks each drawing job through the
 * screen's views and the PhysicsEngineJNI instance. Nothing runs a GLSurfaceView renderer here, so
 * open gives the activity's touchRenderer a 1080x1920 surface through GlThread, and settle then
 * draws frames and drains the read handler's looper and the main looper in turn. Touches go in
 * through dispatchTouchEvent and are followed by a settle. After each test the screen is torn down
 * while a GL thread keeps drawing.
 */
package com.samsung.smartcalli.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.smartcalli.GlThread;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;

import com.samsung.smartcalli.utility.common.RestorePrefs;

import framework.jni.PhysicsEngineJNI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** The drawing screen, each job through the activity as the app builds it. */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {
    /**
     * Kept for close; it stays null when a test never opens the screen, and close then skips the
     * teardown.
     */
    private ActivityController<DrawActivity> controller;
    private GlThread gl;
    private final PhysicsEngineJNI engine = PhysicsEngineJNI.getInstance();

    static Intent newCanvas() {
        return new Intent(RuntimeEnvironment.getApplication(), DrawActivity.class).putExtra("gap", 1);
    }

    DrawActivity open(Intent intent) {
        controller = Robolectric.buildActivity(DrawActivity.class, intent).setup();
        DrawActivity a = controller.get();
        gl = new GlThread(a.touchRenderer).surface(1080, 1920);
        settle(a);
        return a;
    }

    /** Lets the read thread, the GL thread (a frame) and the main thread each do their part. */
    void settle(DrawActivity a) {
        // Four rounds, because a job can pass from the main thread to the read thread to the GL
        // thread and back; a single round could leave work queued on a thread already passed.
        for (int i = 0; i < 4; i++) {
            gl.frames(1);
            shadowOf(a.readHandler.getLooper()).idle();
            shadowOf(getMainLooper()).idle();
        }
    }

    static MotionEvent touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    void stroke(DrawActivity a) {
        // A down, a move from (300, 600) to (500, 800) and an up make one stroke; settle then lets
        // it reach the engine.
        a.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 600));
        a.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 500, 800));
        a.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 500, 800));
        settle(a);
    }

    @After
    public void close() {
        if (controller != null) {
            // Frames keep being drawn on a thread of its own while pause, stop and destroy run,
            // for teardown code that waits on the GL thread; stop then ends that thread, waiting
            // up to 2 s.
            gl.start();
            controller.pause().stop().destroy();
            gl.stop();
            // Nothing else stops the renderer's thumbnail Timer of a finished screen.
            controller.get().touchRenderer.reset();
        }
        // A later test must not find this one's restore state (RestorePrefs is a process singleton).
        RestorePrefs.getInstance(RuntimeEnvironment.getApplication()).clearState();
    }

    @Test
    public void newCanvasFromCreateButtonInitialisesTheEngineWithDefaultLayers() {
        DrawActivity a = open(newCanvas());
        // A plain new canvas has init type 0 and two layers, where engine layer 0 is an image
        // layer and layer 1 is not; the colour is opaque black, nothing is saved, no paper is
        // loaded and there is no rotation.
        assertEquals(0, a.getInitType());
        assertEquals(2, a.getRightMenu().getLayers().size());
        assertTrue(engine.isImageLayer(0));
        assertFalse(engine.isImageLayer(1));
        assertEquals(0xFF000000, a.getColorPanel().getCurrentColor());
        assertFalse(a.isProjectSaved());
        assertFalse(engine.isPaperLoaded());
        assertEquals(0, engine.onGetRotate());
    }

    @Test
    public void newCanvasFromCanvasSettingsTakesSizeAndTexture() {
        // The create flag with a size and a texture, as CanvasSettingActivity sends them, must
        // land in the file header and load the paper.
        DrawActivity a = open(newCanvas().putExtra("com.smartcalli.create", true)
                .putExtra("canvasWidth", 720).putExtra("canvasHeight", 1280)
                .putExtra("textureName", "texture/paper1.jpg")
                .putExtra("textureWidth", 256).putExtra("textureHeight", 256));
        assertEquals(720, a.getFileHeader().getCanvasWidth());
        assertEquals(1280, a.getFileHeader().getCanvasHeight());
        assertEquals("texture/paper1.jpg", a.getFileHeader().getTextureName());
        assertEquals(256, a.getFileHeader().getTextureWidth());
        assertTrue(engine.isPaperLoaded());
    }

    @Test
    public void strokeReachesTheEngineAndUndoRedoFollow() {
        DrawActivity a = open(newCanvas());
        ImageView undo = (ImageView) a.findViewById(R.id.undo);
        ImageView redo = (ImageView) a.findViewById(R.id.redo);
        assertFalse(engine.isProjectModified());

        stroke(a);
        assertTrue(engine.isProjectModified());
        assertTrue(engine.canBeUndo());
        // Undo and redo show their state by image alpha, 255 where the action is available and 100
        // where it is not; after one stroke only undo is available.
        assertEquals(255, undo.getImageAlpha());
        assertEquals(100, redo.getImageAlpha());

        undo.performClick();
        settle(a);
        assertFalse(engine.canBeUndo());
        assertEquals(100, undo.getImageAlpha());
        assertEquals(255, redo.getImageAlpha());

        redo.performClick();
        settle(a);
        assertEquals(255, undo.getImageAlpha());
        assertEquals(100, redo.getImageAlpha());
    }

    @Test
    public void strokeOnHiddenLayerOrImageLayerShowsTheErrorInstead() {
        DrawActivity a = open(newCanvas());
        List layers = a.getRightMenu().getLayers();
        ((LayerBean) layers.get(a.getRightMenu().getFocus())).setVisible(false);
        a.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 600));
        settle(a);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(a.getString(R.string.could_not_use_this_tool_layer_is_hidden_body),
                shadowOf(dialog).getMessage().toString());
        assertFalse(engine.canBeUndo());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ((LayerBean) layers.get(a.getRightMenu().getFocus())).setVisible(true);
        // With the layer visible again, the right menu's last entry is selected, which the
        // assertion below expects to be the image layer; errorDialog is set back to null before
        // the second touch.
        a.getRightMenu().selectLayer(layers.size() - 1);
        a.errorDialog = null;
        a.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 600));
        settle(a);
        assertEquals(a.getString(R.string.could_not_use_this_tool_image_layer_body),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(engine.canBeUndo());
    }

    @Test
    public void sPenSideButtonSwitchesToEraserAndBack() {
        DrawActivity a = open(newCanvas());
        String before = selectedBrush(a).getTypeName();
        // Raw action values go in as they stand: 211 must select the brush named pt_eraser, and
        // 213 followed by 212 must bring back the brush selected before.
        a.dispatchTouchEvent(touch(211, 300, 600));
        settle(a);
        assertEquals("pt_eraser", selectedBrush(a).getTypeName());
        a.dispatchTouchEvent(touch(213, 400, 700));
        a.dispatchTouchEvent(touch(212, 400, 700));
        settle(a);
        assertEquals(before, selectedBrush(a).getTypeName());
    }

    /**
     * Returns the first brush of the left fragment marked selected, or null when none is, on which
     * the caller's getTypeName would throw.
     */
    static Brush selectedBrush(DrawActivity a) {
        for (Object o : a.getLeftFragment().getBrushes()) {
            if (((Brush) o).isSelect()) {
                return (Brush) o;
            }
        }
        return null;
    }

    @Test
    public void pinchZoomShowsTheScaleThenHidesIt() {
        DrawActivity a = open(newCanvas());
        TextView scaling = (TextView) a.findViewById(R.id.scalingtoast);
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = 400; c[0].y = 800; c[1].x = 600; c[1].y = 1000;
        a.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 400, 800));
        // The second pointer (index 1, id 1) goes down at (600, 1000); the other obtain arguments
        // are precision 1 and zero for meta state, buttons, device, edge flags, source and flags.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        // Moving it to (800, 1200) doubles the pointers' distance, from about 283 px to about 566
        // px, so the zoom scale must rise above 1.
        c[1].x = 800; c[1].y = 1200;
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        settle(a);
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        settle(a);
        assertEquals(View.VISIBLE, scaling.getVisibility());
        assertTrue(scaling.getText().toString().endsWith("%"));
        assertTrue(engine.onGetZoomScale() > 1f);

        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        a.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400, 800));
        settle(a);
        // After both pointers lift, 2.1 s of main looper time must be enough for the scale text to
        // hide, and zooming must have added no undo step.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.INVISIBLE, scaling.getVisibility());
        assertFalse(engine.canBeUndo());
    }

    @Test
    public void hoverBlocksTouchesUntilItEnds() {
        DrawActivity a = open(newCanvas());
        View canvas = a.findViewById(R.id.glSurface);
        MotionEvent enter = touch(MotionEvent.ACTION_HOVER_ENTER, 300, 600);
        // The hover goes to the canvas view itself; a stroke during it must leave nothing to undo,
        // and the same stroke after the hover exit must be recorded.
        canvas.dispatchGenericMotionEvent(enter);
        stroke(a);
        assertFalse(engine.canBeUndo());
        canvas.dispatchGenericMotionEvent(touch(MotionEvent.ACTION_HOVER_EXIT, 300, 600));
        stroke(a);
        assertTrue(engine.canBeUndo());
    }

    @Test
    public void layerThumbnailsRefreshOnTheTimer() throws Exception {
        DrawActivity a = open(newCanvas());
        LayerBean drawing = (LayerBean) a.getRightMenu().getLayers().get(0);
        int[] before = drawing.getPixels().clone();
        stroke(a);
        assertTrue(engine.needUpdateLayers());
        // Polls in real time for up to 4 s, settling every 100 ms, because the refresh comes from
        // the renderer's timer rather than from a looper idled here.
        long end = System.currentTimeMillis() + 4000;
        while (engine.needUpdateLayers() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            settle(a);
        }
        assertFalse(engine.needUpdateLayers());
        assertFalse(java.util.Arrays.equals(before, drawing.getPixels()));
    }

    @Test
    public void topMenuTogglesLayersRotatesAndHidesMenus() {
        DrawActivity a = open(newCanvas());
        View right = a.getRightMenuView();
        a.findViewById(R.id.layer).performClick();
        assertEquals(View.VISIBLE, right.getVisibility());
        a.findViewById(R.id.layer).performClick();
        assertEquals(View.INVISIBLE, right.getVisibility());

        // One rotate tap sets rotation mode 1 in both the engine and the file header.
        a.findViewById(R.id.rotation).performClick();
        settle(a);
        assertEquals(1, engine.onGetRotate());
        assertEquals(1, a.getFileHeader().getRotateMode());

        assertEquals(15, a.getMenuStatus());
        a.findViewById(R.id.hide).performClick();
        shadowOf(getMainLooper()).idle();
        // Only the top bar stays, with its content hidden but the show button.
        assertEquals(4, a.getMenuStatus());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.fragmenttop0).getVisibility());
        assertTrue(a.isImageModeFlag());
        a.findViewById(R.id.hide).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(15, a.getMenuStatus());
        assertFalse(a.isImageModeFlag());
    }

    @Test
    public void imageEditModeFitsCancelsAndCompletes() {
        DrawActivity a = open(newCanvas());
        // Enters image edit with value 4 and a null path; Cancel after a fit, and in a second
        // round Done, must each close the edit fragment and end editing on layer 0.
        a.enterImageEditWithPath(4, null);
        settle(a);
        assertTrue(a.isImageFragmentShown());
        assertTrue(engine.isImageLayerInEdit(0));
        a.findViewById(R.id.id_fitx).performClick();
        a.findViewById(R.id.id_cancel).performClick();
        settle(a);
        assertFalse(a.isImageFragmentShown());
        assertFalse(engine.isImageLayerInEdit(0));

        a.enterImageEditWithPath(4, null);
        settle(a);
        a.findViewById(R.id.id_done).performClick();
        settle(a);
        assertFalse(a.isImageFragmentShown());
        assertFalse(engine.isImageLayerInEdit(0));
    }

    @Test
    public void deniedCameraPermissionShowsPopupLeadingToSettings() {
        DrawActivity a = open(newCanvas());
        // Request code 100 with result -1, the denied value, must show the explaining popup, whose
        // positive button starts the app details settings for this package.
        a.onRequestPermissionsResult(100, new String[] {"android.permission.CAMERA"}, new int[] {-1});
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertNotNull(popup.findViewById(R.id.permission_explain));
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
    }
}
