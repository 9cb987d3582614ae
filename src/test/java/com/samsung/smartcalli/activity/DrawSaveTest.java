package com.samsung.smartcalli.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.samsung.smartcalli.GlThread;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.project.ObjectFileStore;
import com.samsung.smartcalli.project.ProjectFile;
import com.samsung.smartcalli.utility.common.StoragePaths;
import com.samsung.smartcalli.utility.dialog.SaveDialogBuilder;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/** Saving, opening a saved painting and restoring after the process was killed. */
@RunWith(RobolectricTestRunner.class)
public class DrawSaveTest {
    private final List<ActivityController<DrawActivity>> controllers = new ArrayList<>();
    private final List<GlThread> gls = new ArrayList<>();
    private final PhysicsEngineJNI engine = PhysicsEngineJNI.getInstance();

    DrawActivity open(Intent intent) {
        ActivityController<DrawActivity> c = Robolectric.buildActivity(DrawActivity.class, intent).setup();
        controllers.add(c);
        GlThread gl = new GlThread(c.get().touchRenderer).surface(1080, 1920);
        gls.add(gl);
        settle(c.get());
        return c.get();
    }

    GlThread gl() {
        return gls.get(gls.size() - 1);
    }

    void settle(DrawActivity a) {
        for (int i = 0; i < 4; i++) {
            gl().frames(1);
            shadowOf(a.readHandler.getLooper()).idle();
            shadowOf(getMainLooper()).idle();
        }
    }

    void stroke(DrawActivity a, float x) {
        a.dispatchTouchEvent(DrawActivityTest.touch(android.view.MotionEvent.ACTION_DOWN, x, 600));
        a.dispatchTouchEvent(DrawActivityTest.touch(android.view.MotionEvent.ACTION_MOVE, x + 200, 900));
        a.dispatchTouchEvent(DrawActivityTest.touch(android.view.MotionEvent.ACTION_UP, x + 200, 900));
        settle(a);
    }

    /** Runs the GL thread in the background until the save thread wrote the .act and closed its dialog. */
    void waitForSave(DrawActivity a, String name) throws Exception {
        File act = new File(StoragePaths.SAVE_ROOT, name + ".act");
        gl().start();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && !(act.exists() && a.getRightMenu().getProjectManager() != null && !saving(a))) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        gl().stop();
        assertTrue(act.getPath(), act.exists());
    }

    static boolean saving(DrawActivity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d instanceof android.app.ProgressDialog;
    }

    static Button button(View v, String text) {
        if (v instanceof Button && text.equalsIgnoreCase(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Top menu save button, then "Save" or "Save as" in the popup. */
    static Dialog savePopup(DrawActivity a, int item) {
        a.findViewById(R.id.save).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(item).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void typeAndConfirm(DrawActivity a, Dialog nameDialog, String name) {
        SaveDialogBuilder.getEditText().setText(name);
        button(nameDialog.getWindow().getDecorView(), a.getString(R.string.save_opt)).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void close() {
        for (int i = 0; i < controllers.size(); i++) {
            gls.get(i).start();
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
            gls.get(i).stop();
            // Nothing else stops the renderer's thumbnail Timer of a finished screen.
            controllers.get(i).get().touchRenderer.reset();
        }
        // A later test must not find this one's restore state (RestorePrefs is a process singleton).
        RestorePrefs.getInstance(RuntimeEnvironment.getApplication()).clearState();
    }

    @Test
    public void saveAsksForAValidNameThenWritesThePairAndSaveAsCopiesIt() throws Exception {
        DrawActivity a = open(DrawActivityTest.newCanvas());
        stroke(a, 200);

        Dialog nameDialog = savePopup(a, R.id.id_save);
        String suggested = SaveDialogBuilder.getEditText().getText().toString();
        assertTrue(suggested, suggested.startsWith(a.getString(R.string.project_file_pre_text) + " "));
        typeAndConfirm(a, nameDialog, "");
        assertEquals(a.getString(R.string.invalid_file_name_body), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isProjectSaved());

        nameDialog = savePopup(a, R.id.id_save);
        typeAndConfirm(a, nameDialog, "bad\u0001name");
        assertEquals(a.getString(R.string.invalid_file_name_body), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StoragePaths.SAVE_ROOT, "bad\u0001name.act").exists());

        // A folder stands where the archive goes: the save fails and the painting stays unsaved.
        assertTrue(new File(StoragePaths.SAVE_ROOT, "Dusk.act").mkdirs());
        typeAndConfirm(a, savePopup(a, R.id.id_save), "Dusk");
        waitForSave(a, "Dusk");
        assertFalse(a.isProjectSaved());

        nameDialog = savePopup(a, R.id.id_save);
        typeAndConfirm(a, nameDialog, "Sunrise");
        waitForSave(a, "Sunrise");
        assertTrue(a.isProjectSaved());
        assertNotNull(BitmapFactory.decodeFile(StoragePaths.SAVE_ROOT + "Sunrise.aci"));
        try (ZipFile zip = new ZipFile(StoragePaths.SAVE_ROOT + "Sunrise.act")) {
            assertNotNull(zip.getEntry("project.prj"));
            assertNotNull(zip.getEntry("_layer_1.png"));
            assertNotNull(zip.getEntry("_depth_1.png"));
        }
        assertFalse(engine.isProjectModified());

        // A saved painting is saved again under its name without asking.
        stroke(a, 300);
        Dialog last = savePopup(a, R.id.id_save);
        assertFalse(last instanceof com.samsung.smartcalli.utility.dialog.CustomDialog && last.isShowing());
        waitForSave(a, "Sunrise");

        nameDialog = savePopup(a, R.id.id_save_as);
        typeAndConfirm(a, nameDialog, "Sunset");
        waitForSave(a, "Sunset");
        assertTrue(new File(StoragePaths.SAVE_ROOT, "Sunset.aci").exists());
        assertTrue(new File(StoragePaths.SAVE_ROOT, "Sunrise.aci").exists());

        // Back with unsaved changes, "Save": saved under its name, then back to the gallery.
        stroke(a, 400);
        long before = new File(StoragePaths.SAVE_ROOT, "Sunset.act").lastModified();
        Thread.sleep(1000);
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        waitForSave(a, "Sunset");
        assertTrue(new File(StoragePaths.SAVE_ROOT, "Sunset.act").lastModified() > before);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWithUnsavedChangesAsksAndDiscardReturnsToGallery() {
        DrawActivity a = open(DrawActivityTest.newCanvas());
        stroke(a, 200);
        a.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.save_your_changes_or_discard_them_body), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void savedPaintingOpensFromTheGalleryAsItWasSaved() throws Exception {
        DrawActivity a = open(DrawActivityTest.newCanvas().putExtra("canvasWidth", 720).putExtra("canvasHeight", 1280)
                .putExtra("textureName", "texture/paper1.jpg").putExtra("textureWidth", 256).putExtra("textureHeight", 256));
        stroke(a, 200);
        ((LayerBean) a.getRightMenu().getLayers().get(0)).setOpacity(0.5f);
        ((com.samsung.smartcalli.brush.Brush) a.getLeftFragment().getBrushes().get(3)).setPressure(0.25f);
        a.findViewById(R.id.rotation).performClick();
        settle(a);
        int[] pixels = engine.getLayerSnapshotRawData(1)[0].data.clone();
        typeAndConfirm(a, savePopup(a, R.id.id_save), "Garden");
        waitForSave(a, "Garden");
        a.returnToGallery();

        Intent openIntent = new Intent(RuntimeEnvironment.getApplication(), DrawActivity.class)
                .putExtra("com.smartcalli.create", false)
                .putExtra("com.smartcalli.prjpath", "file://" + StoragePaths.SAVE_DIR + "Garden.aci");
        DrawActivity b = open(openIntent);
        settle(b);
        assertEquals(2, b.getInitType());
        assertTrue(b.isProjectSaved());
        assertEquals(720, b.getCanvasWidth2());
        assertEquals(1280, b.getCanvasHeight2());
        assertEquals("texture/paper1.jpg", b.getFileHeader().getTextureName());
        assertEquals(1, b.getFileHeader().getRotateMode());
        assertEquals(1, engine.onGetRotate());
        assertEquals(2, b.getRightMenu().getLayers().size());
        assertEquals(0.5f, ((LayerBean) b.getRightMenu().getLayers().get(0)).getOpacity(), 0f);
        assertArrayEquals(pixels, engine.getLayerSnapshotRawData(1)[0].data);
        assertEquals(0.25f, ((com.samsung.smartcalli.brush.Brush) b.getLeftFragment().getBrushes().get(3)).getPressure(), 0f);
        assertFalse(engine.isProjectModified());
    }

    @Test
    public void drawingComesBackAfterTheProcessWasKilled() throws Exception {
        DrawActivity a = open(DrawActivityTest.newCanvas());
        stroke(a, 200);
        a.findViewById(R.id.rotation).performClick();
        settle(a);
        // A picture placed on the image layer, still being edited.
        File photo = File.createTempFile("photo", ".png");
        try (java.io.InputStream in = a.getAssets().open("sample/Sample.aci")) {
            java.nio.file.Files.copy(in, photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        a.enterImageEditWithPath(2, photo.getPath());
        settle(a);
        int[] pixels = engine.getLayerSnapshotRawData(1)[0].data.clone();
        gl().start();
        controllers.get(0).pause();
        gl().stop();
        controllers.get(0).saveInstanceState(new Bundle()).stop();
        // killed: nothing else of the first activity runs

        DrawActivity b = open(DrawActivityTest.newCanvas());
        settle(b);
        assertEquals(2, b.getInitType());
        assertEquals(2, b.getRightMenu().getLayers().size());
        assertArrayEquals(pixels, engine.getLayerSnapshotRawData(1)[0].data);
        assertEquals(1, b.getFileHeader().getRotateMode());
        assertEquals(1, engine.onGetRotate());
        assertTrue(engine.isProjectModified());
        assertFalse(b.isProjectSaved());
        // It was in image edit mode when killed, and is again.
        assertTrue(b.isImageFragmentShown());
        assertTrue(engine.isImageLayerInEdit(0));
    }
}
