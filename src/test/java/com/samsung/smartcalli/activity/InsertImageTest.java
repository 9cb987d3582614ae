/*
 * Robolectric tests of the drawing screen's photo-layer menu: picking a texture, a device image or
 * a camera picture must reach the native engine. open clears the MediaManager singleton, grants
 * camera and storage permissions, launches DrawActivity on a new canvas and gives its renderer a
 * 1080 by 1920 GL surface. settle moves the work along by alternating GL frames, the read
 * handler's looper and the main looper's clock. Each test taps the photo layer, then "Insert",
 * then one item of the popup it opens, and checks the engine's paper or image-layer state and that
 * the attach sheet has closed. close tears the activity down while the GL thread runs and clears
 * the saved preferences.
 */
package com.samsung.smartcalli.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.samsung.smartcalli.GlThread;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.InsertImageHandler;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.MediaStoreProvider;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.CameraTextureView;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.DeviceCamera;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.GalleryFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaManager;
import com.samsung.smartcalli.utility.common.RestorePrefs;

import framework.jni.PhysicsEngineJNI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * From the drawing screen: the photo layer's menu opens the texture sheet or the
 * attach sheet, and what the user picks or takes ends up in the photo layer.
 */
@RunWith(RobolectricTestRunner.class)
public class InsertImageTest {
    private ActivityController<DrawActivity> controller;
    private GlThread gl;
    /**
     * The engine is a process-wide instance; tests query it for what the UI actions produced.
     */
    private final PhysicsEngineJNI engine = PhysicsEngineJNI.getInstance();

    private DrawActivity open() throws Exception {
        // MediaManager is a process singleton; each test (a new application) starts with a new one.
        Field instance = MediaManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(DrawActivity.class, DrawActivityTest.newCanvas()).setup();
        DrawActivity a = controller.get();
        // The renderer draws only when the test calls gl.frames, so settle decides when GL work
        // runs.
        gl = new GlThread(a.touchRenderer).surface(1080, 1920);
        settle(a);
        return a;
    }

    private void settle(DrawActivity a) {
        // Four rounds, each one frame, one drain of the read looper and 200 ms of main-looper
        // time, so work that one thread hands to another is picked up in a later round; a settle
        // moves the main clock 800 ms.
        for (int i = 0; i < 4; i++) {
            gl.frames(1);
            shadowOf(a.readHandler.getLooper()).idle();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @After
    public void close() {
        // controller is null when open failed before the activity was built, and then there is
        // nothing to tear down.
        if (controller != null) {
            // The GL thread runs while the activity is paused, stopped and destroyed, and is
            // stopped afterwards.
            gl.start();
            controller.pause().stop().destroy();
            gl.stop();
        }
        // Clears the saved state, so the next test's drawing screen does not restore this one.
        RestorePrefs.getInstance(RuntimeEnvironment.getApplication()).clearState();
    }

    /**
     * Taps the photo layer (the list's last row) and then "Insert" in its menu.
     */
    private void openBackgroundMenu(DrawActivity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.id_LayerRecyclerView);
        // The photo layer is the list's last row; tapping its thumbnail opens the layer popup, and
        // "Insert" there opens another popup.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.thumbnail).performClick();
        settle(a);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.id_insert).performClick();
        settle(a);
    }

    private View latestPopupItem(int id) {
        // Reads from the most recent popup, which after openBackgroundMenu is the one opened by
        // "Insert".
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void textureFromThePhotoLayerMenuBecomesThePaper() throws Exception {
        DrawActivity a = open();
        openBackgroundMenu(a);
        latestPopupItem(R.id.id_bg_set_texture).performClick();
        settle(a);

        GridView grid = (GridView) a.findViewById(R.id.texture_select_grid_view);
        // Clicks the grid's second child at position 1 with id 1, which picks the second texture.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        settle(a);

        assertTrue(engine.isPaperLoaded());
        assertFalse(a.getRightMenu().getAttachSheet().isSheetVisible());
    }

    @Test
    public void deviceImageFromTheGalleryPageGoesIntoThePhotoLayer() throws Exception {
        // Registers MediaStoreProvider under the "media" authority, so MediaStore queries and the
        // insert below go to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File picture = new File(dir, "photo.jpg");
        // An 80 by 60 blue JPEG at quality 90 in DCIM/Camera; the row gives the same size,
        // orientation 0 and its path.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getPath());
        row.put(MediaStore.Images.Media.DATE_TAKEN, 1000L);
        row.put(MediaStore.Images.Media.WIDTH, 80);
        row.put(MediaStore.Images.Media.HEIGHT, 60);
        row.put(MediaStore.Images.Media.ORIENTATION, 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        DrawActivity a = open();
        openBackgroundMenu(a);
        latestPopupItem(R.id.id_bg_set_image).performClick();
        settle(a);

        InsertImageHandler sheet = a.getRightMenu().getAttachSheet();
        assertTrue(sheet.isSheetVisible());
        // Page 1 of the attach sheet is the gallery page; page 0 holds the camera preview.
        GalleryFragment page = (GalleryFragment) sheet.getAttachSheetFragment().getFragment(1);
        GridView grid = (GridView) page.getView().findViewById(R.id.galleryGridView);
        // The grid fills in the background: up to 100 rounds of a 20 ms sleep and a settle until
        // it holds two entries, position 1 being the one clicked below.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            settle(a);
        }
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Uses the same bound until layer 0 is in edit and the sheet has closed, both asserted
        // after the loop.
        for (int i = 0; i < 100 && !(engine.isImageLayerInEdit(0) && !sheet.isSheetVisible()); i++) {
            Thread.sleep(20);
            settle(a);
        }
        assertTrue(engine.isImageLayerInEdit(0));
        assertFalse(sheet.isSheetVisible());
    }

    /**
     * Depth-first search that returns the first CameraTextureView under view, or null when there
     * is none.
     */
    private static CameraTextureView findPreview(View view) {
        if (view instanceof CameraTextureView) {
            return (CameraTextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CameraTextureView found = findPreview(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(shadows = DeviceCamera.class)
    public void pictureTakenOnTheCameraPageGoesIntoThePhotoLayer() throws Exception {
        // A back camera at id 0 with orientation 90, so the DeviceCamera shadow has a camera to
        // open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Saved tab 0 makes the attach sheet open on the camera page; commit writes it before the
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().putInt("settings_attachsheet_tab", 0).commit();

        DrawActivity a = open();
        openBackgroundMenu(a);
        latestPopupItem(R.id.id_bg_set_image).performClick();
        settle(a);

        View page = a.getRightMenu().getAttachSheet().getAttachSheetFragment().getFragment(0).getView();
        CameraTextureView preview = findPreview(page);
        // The TextureView's part: its surface becomes available.
        preview.onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        // The "Loading" spinner never ends; frames run as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        page.findViewById(R.id.take_picture).performClick();
        // Up to 200 rounds of a 20 ms sleep and a settle, twice the bound of the gallery test,
        // until the picture is in layer 0 and the sheet has closed.
        for (int i = 0; i < 200 && !(engine.isImageLayerInEdit(0)
                && !a.getRightMenu().getAttachSheet().isSheetVisible()); i++) {
            Thread.sleep(20);
            settle(a);
        }
        assertTrue(engine.isImageLayerInEdit(0));
        assertFalse(a.getRightMenu().getAttachSheet().isSheetVisible());
    }
}
