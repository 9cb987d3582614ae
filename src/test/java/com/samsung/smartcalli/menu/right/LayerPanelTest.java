package com.samsung.smartcalli.menu.right;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.samsung.smartcalli.GlThread;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.surfaceview.CanvasRenderer;
import com.samsung.smartcalli.utility.common.RestorePrefs;
import com.samsung.smartcalli.utility.common.StoragePaths;
import com.samsung.smartcalli.utility.dialog.SaveDialogBuilder;

import framework.jni.PhysicsEngineJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The layer panel of a new drawing: after each operation the list, its rows and the
 * engine stand-in's layer vector must agree.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerPanelTest {
    private final List<ActivityController<DrawActivity>> controllers = new ArrayList<>();
    private final List<CanvasRenderer> renderers = new ArrayList<>();
    private ActivityController<DrawActivity> controller;
    private DrawActivity activity;
    private Rightmenu menu;
    private RecyclerView list;
    private GlThread gl;
    private final PhysicsEngineJNI engine = PhysicsEngineJNI.getInstance();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable r) {
                r.run();
            }
        });
        open(new Intent(RuntimeEnvironment.getApplication(), DrawActivity.class)
                .putExtra("com.smartcalli.create", true)
                .putExtra("canvasWidth", 320).putExtra("canvasHeight", 480));
    }

    /** Starts the drawing screen, does the GL thread's part and opens the layer panel. */
    private void open(Intent intent) {
        controller = Robolectric.buildActivity(DrawActivity.class, intent).setup();
        controllers.add(controller);
        activity = controller.get();
        renderers.add(engine.getRenderer());
        gl = new GlThread(engine.getRenderer()).surface(320, 480);
        settle();
        menu = activity.getRightMenu();
        list = (RecyclerView) activity.findViewById(R.id.id_LayerRecyclerView);
        // The top menu's layer button opens the panel.
        activity.findViewById(R.id.layer).performClick();
        settle();
    }

    @After
    public void tearDown() {
        gl.stop();
        for (ActivityController<DrawActivity> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException finished) {
                // left for the gallery already
            }
        }
        // The GL thread's part when the EGL context goes: the renderer stops its layer timer.
        for (CanvasRenderer r : renderers) {
            r.reset();
        }
        RestorePrefs.getInstance(RuntimeEnvironment.getApplication()).clearState();
    }

    /** Lets queued engine calls, async tasks and main-thread messages run. */
    private void settle() {
        for (int i = 0; i < 4; i++) {
            gl.frames(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List layers() {
        return menu.getLayers();
    }

    private LayerBean bean(int row) {
        return (LayerBean) layers().get(row);
    }

    private View row(int row, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
        assertNotNull("row " + row + " is laid out", h);
        return h.itemView.findViewById(id);
    }

    private void tapThumbnail(int row) {
        row(row, R.id.thumbnail).performClick();
        settle();
    }

    /**
     * Opens the layer menu of a row (a first tap on a drawing layer only selects it) and clicks
     * one of its items.
     */
    private void menuItem(int row, int itemId) {
        tapThumbnail(row);
        if (!menu.popupWindow.isShowing()) {
            tapThumbnail(row);
        }
        assertTrue(menu.popupWindow.isShowing());
        View item = menu.popupWindow.getContentView().findViewById(itemId);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        settle();
    }

    private void tapAdd() {
        View add = activity.findViewById(R.id.id_AddButton);
        add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }

    /** Adds a layer and waits out the 700 ms the add button rests. */
    private void addLayer() {
        tapAdd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** The list, its rows and the engine's layer vector describe the same layers. */
    private void assertAgree() {
        int n = layers().size();
        assertEquals(n, engine.GetLayerNumber());
        assertEquals(n, list.getAdapter().getItemCount());
        assertTrue("the last row is engine layer 0, the photo layer", engine.isImageLayer(0));
        int selected = 0;
        for (int i = 0; i < n; i++) {
            int e = n - 1 - i;
            assertEquals("visible " + i, bean(i).isVisible(), engine.GetLayerVisibleStatus(e));
            assertEquals("alpha " + i, bean(i).getOpacity(), engine.onGetLayerAlpha(e), 0.001f);
            if (bean(i).isLocked()) {
                selected++;
                assertEquals("selected " + i, e, engine.GetCurLayerIndex());
                assertEquals(i, menu.getFocus());
            }
        }
        assertEquals("one layer is selected", 1, selected);
    }

    // The panel shows the two default layers; adding puts a new layer on top, selected, and
    // rests the add button for 700 ms.
    @Test
    public void panelShowsDefaultLayersAndAddsOne() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right).getVisibility());
        assertEquals(2, layers().size());
        assertTrue(row(0, R.id.thumbnail).isSelected());
        assertAgree();

        tapAdd();
        assertEquals(3, layers().size());
        assertTrue(row(0, R.id.thumbnail).isSelected());
        assertFalse(row(1, R.id.thumbnail).isSelected());
        assertAgree();
        View add = activity.findViewById(R.id.id_AddButton);
        assertFalse(add.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(add.isEnabled());
    }

    // At the engine's maximum (10) no layer is added; a toast says so.
    @Test
    public void addStopsAtMaximum() {
        for (int i = 2; i < 10; i++) {
            addLayer();
        }
        assertEquals(10, layers().size());
        assertFalse(activity.findViewById(R.id.id_AddButton).isEnabled());
        menu.setAddButtonEnabled(true);
        tapAdd();
        assertEquals(10, layers().size());
        assertEquals(activity.getString(R.string.layer_is_full_body) + "(10).", ShadowToast.getTextOfLatestToast());
        assertAgree();
    }

    // Select a layer and use its menu: duplicate, merge down, merge all, clear, delete.
    @Test
    public void layerMenuOperations() {
        addLayer();
        addLayer();
        tapThumbnail(1);
        assertTrue(bean(1).isLocked());
        assertFalse(menu.popupWindow != null && menu.popupWindow.isShowing());
        assertAgree();

        SeekBar opacity = (SeekBar) row(1, R.id.layeropacity);
        opacity.setProgress(50);
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        menuItem(1, R.id.id_Duplicate);
        assertEquals(5, layers().size());
        assertEquals(0.5f, bean(1).getOpacity(), 0.001f);
        assertAgree();

        menuItem(1, R.id.id_Merge);
        assertEquals(4, layers().size());
        assertTrue(bean(1).isLocked());
        assertAgree();

        menuItem(0, R.id.id_MergeAll);
        assertEquals(2, layers().size());
        assertAgree();

        addLayer();
        stroke();
        assertNotNull(engine.getLayerSnapshotRawData(2));
        menuItem(0, R.id.id_Clear);
        assertEquals(null, engine.getLayerSnapshotRawData(2));
        assertTrue(activity.findViewById(R.id.undo).isEnabled());
        assertAgree();

        menuItem(0, R.id.id_Delete);
        assertEquals(2, layers().size());
        assertAgree();
    }

    // The photo layer's menu has no Delete; with two layers Delete is hidden and refused.
    @Test
    public void deleteIsRefusedForPhotoLayerAndLastDrawingLayer() {
        tapThumbnail(1);
        View photoMenu = menu.popupWindow.getContentView();
        assertEquals(null, photoMenu.findViewById(R.id.id_Delete));
        menu.popupWindow.dismiss();

        tapThumbnail(0);
        tapThumbnail(0);
        assertEquals(View.GONE, menu.popupWindow.getContentView().findViewById(R.id.id_Delete).getVisibility());
        // The menu's callback refuses it too.
        new LayerMenuCallbackImpl(menu).onDelete(0);
        settle();
        assertEquals(2, layers().size());
        assertAgree();
    }

    // Hide a layer, fade it, drag it below the next one.
    @Test
    public void hideFadeAndReorder() {
        addLayer();
        ImageView eye = (ImageView) row(0, R.id.visible_iv);
        eye.performClick();
        settle();
        assertFalse(bean(0).isVisible());
        assertFalse(row(0, R.id.layeropacity).isEnabled());
        assertEquals("show layer", eye.getContentDescription());
        assertAgree();
        eye.performClick();
        settle();
        assertTrue(bean(0).isVisible());

        SeekBar opacity = (SeekBar) row(0, R.id.layeropacity);
        opacity.setProgress(40);
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        settle();
        assertEquals(0.4f, bean(0).getOpacity(), 0.001f);
        assertAgree();

        LayerBean faded = bean(0);
        drag(0, 1);
        assertTrue(faded == bean(1));
        assertTrue(faded.isLocked());
        assertAgree();
    }

    // Thumbnails follow the engine: a stroke shows in its layer's row once the renderer's
    // timer refreshed them; the empty photo layer shows the default background.
    @Test
    public void thumbnailsShowTheLayers() throws Exception {
        stroke();
        gl.start();
        for (int i = 0; i < 100 && !painted(bean(0).getPixels()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gl.stop();
        settle();
        assertTrue(painted(bean(0).getPixels()));
        Bitmap shown = ((BitmapDrawable) ((ImageView) row(0, R.id.thumbnail)).getDrawable()).getBitmap();
        int[] seen = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(seen, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertTrue(painted(seen));
        assertEquals(R.drawable.ac_layer_default_bg,
                shadowOf(((ImageView) row(1, R.id.thumbnail)).getDrawable()).getCreatedFromResId());
    }

    private static boolean painted(int[] pixels) {
        for (int p : pixels) {
            if (p != 0) {
                return true;
            }
        }
        return false;
    }

    /** A stroke on the canvas, into the selected layer. */
    private void stroke() {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 300, 0));
        settle();
        activity.findViewById(R.id.right).setVisibility(View.VISIBLE);
    }

    // The photo layer stays last: it cannot be dragged, nor a layer dropped below it.
    @Test
    public void photoLayerStaysLast() {
        addLayer();
        LayerBean photo = bean(2);
        drag(2, 1);
        drag(1, 2);
        assertTrue(photo == bean(2));
        assertAgree();
    }

    // The photo layer's menu: Insert > Texture puts a paper on it and focus goes back; then
    // the menu offers Change (the image sheet) and Delete, which asks first and removes the paper.
    @Test
    public void photoLayerMenu() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapThumbnail(1);
        assertTrue(bean(1).isLocked());
        View photoMenu = menu.popupWindow.getContentView();
        assertEquals(View.GONE, photoMenu.findViewById(R.id.id_change).getVisibility());
        photoMenu.findViewById(R.id.id_insert).performClick();
        settle();
        PopupWindow bg = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bg.isShowing());
        bg.getContentView().findViewById(R.id.id_bg_set_texture).performClick();
        settle();
        assertTrue(menu.isAttachSheetShowing());
        GridView grid = (GridView) activity.findViewById(R.id.texture_select_grid_view);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        settle();
        assertTrue(engine.isPaperLoaded());
        assertTrue(bean(0).isLocked());
        assertAgree();

        menuItem(1, R.id.id_change);
        assertTrue(menu.isAttachSheetShowing());
        menu.hideAttachSheet();
        settle();

        menuItem(1, R.id.id_photolayer_delete);
        assertTrue(engine.isPaperLoaded());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.this_item_will_be_deleted_pop), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(engine.isPaperLoaded());
        assertAgree();
    }

    // With a picture in the photo layer its menu offers Edit, Change and Delete; Delete (after
    // asking) clears the picture, Edit puts it into the engine's edit mode.
    @Test
    public void photoLayerWithAPicture() throws Exception {
        putPicture();
        menuItem(1, R.id.id_photolayer_delete);
        View photoMenu = menu.popupWindow.getContentView();
        assertEquals(View.GONE, photoMenu.findViewById(R.id.id_insert).getVisibility());
        assertEquals(View.VISIBLE, photoMenu.findViewById(R.id.id_edit).getVisibility());
        assertEquals(View.VISIBLE, photoMenu.findViewById(R.id.id_change).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(engine.isImageLayerLoaded(0));
        assertAgree();

        putPicture();
        menuItem(1, R.id.id_edit);
        assertTrue(engine.isImageLayerInEdit(0));
    }

    /** A picture in engine layer 0, as an inserted one would be. */
    private void putPicture() throws Exception {
        File png = File.createTempFile("picture", ".png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        PhysicsEngineJNI.ImageLayerSaveInfo info = new PhysicsEngineJNI.ImageLayerSaveInfo();
        info.filePath = png.getPath();
        info.centerX = 160;
        info.centerY = 240;
        info.scaleX = 1;
        info.scaleY = 1;
        engine.setImageLayerInfo(0, info, true);
        settle();
        assertTrue(engine.isImageLayerLoaded(0));
    }

    // The panel tells the drawing screen what may be drawn on: a hidden layer and the photo
    // layer refuse strokes with a message.
    @Test
    public void canvasRefusesHiddenLayerAndPhotoLayer() {
        row(0, R.id.visible_iv).performClick();
        settle();
        assertFalse(touchCanvas());
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.could_not_use_this_tool_layer_is_hidden_body),
                shadowOf(refusal).getMessage().toString());
        refusal.dismiss();

        row(0, R.id.visible_iv).performClick();
        tapThumbnail(1);
        menu.dismissLayerPopupMenu();
        assertFalse(touchCanvas());
        assertTrue(refusal.isShowing());
    }

    // The layers of a saved painting come back when it is opened: their number,
    // visibility, opacity and the selected one, in the list and in the engine.
    @Test
    public void savedPaintingBringsBackItsLayers() throws Exception {
        addLayer();
        addLayer();
        row(1, R.id.visible_iv).performClick();
        SeekBar opacity = (SeekBar) row(2, R.id.layeropacity);
        opacity.setProgress(30);
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        tapThumbnail(2);
        assertAgree();

        activity.findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog name = ShadowDialog.getLatestDialog();
        SaveDialogBuilder.getEditText().setText("LayersKept");
        saveButton(name.getWindow().getDecorView()).performClick();
        File act = new File(StoragePaths.SAVE_ROOT, "LayersKept.act");
        gl.start();
        for (int i = 0; i < 200 && !(act.exists() && activity.isProjectSaved()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gl.stop();
        assertTrue(act.exists());
        activity.returnToGallery();

        open(new Intent(RuntimeEnvironment.getApplication(), DrawActivity.class)
                .putExtra("com.smartcalli.create", false)
                .putExtra("com.smartcalli.prjpath", "file://" + StoragePaths.SAVE_DIR + "LayersKept.aci"));
        // The project is read on the activity's read thread.
        for (int i = 0; i < 100 && !(layers().size() == 4 && engine.GetLayerNumber() == 4); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals(4, layers().size());
        assertFalse(bean(1).isVisible());
        assertEquals(0.3f, bean(2).getOpacity(), 0.001f);
        assertTrue(bean(2).isLocked());
        assertFalse(row(1, R.id.layeropacity).isEnabled());
        assertAgree();
    }

    // A picture whose project archive can't be read opens as a new painting with the
    // picture in the photo layer.
    @Test
    public void unreadablePaintingOpensWithItsPictureInThePhotoLayer() throws Exception {
        File picture = new File(StoragePaths.SAVE_DIR, "Lonely.aci");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(new Intent(RuntimeEnvironment.getApplication(), DrawActivity.class)
                .putExtra("com.smartcalli.create", false)
                .putExtra("com.smartcalli.prjpath", "file://" + picture.getPath()));
        for (int i = 0; i < 100 && PhysicsEngineJNI.getImageLayerInfo(0) == null; i++) {
            Thread.sleep(50);
            settle();
        }
        PhysicsEngineJNI.ImageLayerSaveInfo info = PhysicsEngineJNI.getImageLayerInfo(0);
        assertNotNull(info);
        assertTrue(new File(info.filePath).exists());
        assertEquals(2, layers().size());
        assertAgree();
    }

    private Button saveButton(View v) {
        if (v instanceof Button && activity.getString(R.string.save_opt).equalsIgnoreCase(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = saveButton(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private boolean touchCanvas() {
        boolean handled = activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        settle();
        return handled;
    }

    /**
     * Long-presses a row and drags it onto the next one, as a finger would. The moves are not
     * idled between, as the helper's edge auto-scroll would post frames without end here.
     */
    private void drag(int from, int to) {
        View a = list.findViewHolderForAdapterPosition(from).itemView;
        View b = list.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        // rows may differ in height: down, the row's bottom passes the target's; up, its top does
        float y2 = y + (to > from ? b.getBottom() - a.getBottom() + 2 : b.getTop() - a.getTop() - 2);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        t = SystemClock.uptimeMillis();
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + (y2 - y) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }
}
