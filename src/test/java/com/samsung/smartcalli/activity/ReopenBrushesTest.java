/*
 * Robolectric test that reopening a saved painting restores its brushes even when the project is
 * read before the brush panel exists. saveMeadow copies the bundled sample archive entry by entry
 * into the save directory, rewriting only "project.prj" so that only brush 3 is selected, at
 * pressure 0.3 and in opaque red, and copies the sample image beside it. The test then opens the
 * image's path in DrawActivity, drains the read thread after create and before start, finishes the
 * lifecycle and checks the left panel's brushes and the stroke colour.
 */
package com.samsung.smartcalli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.menu.left.DrawingHost;
import com.samsung.smartcalli.project.ObjectFileStore;
import com.samsung.smartcalli.project.ProjectFile;
import com.samsung.smartcalli.utility.common.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Opening a saved painting in a process where no drawing screen ran before: it comes back
 * with the brushes it was saved with and paints in their colour.
 */
@RunWith(RobolectricTestRunner.class)
public class ReopenBrushesTest {

    /** "Meadow": the bundled sample, saved with the pencil selected at 30 % in red. */
    private static void saveMeadow() throws Exception {
        ObjectFileStore store = new ObjectFileStore();
        // A temporary file holds the project entry, because ObjectFileStore reads and writes by
        // path.
        File prj = File.createTempFile("project", ".prj");
        // The save directory must exist before the output archive can be created in it.
        new File(StoragePaths.SAVE_DIR).mkdirs();
        try (ZipInputStream in = new ZipInputStream(RuntimeEnvironment.getApplication().getAssets().open("sample/Sample.act"));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(StoragePaths.SAVE_DIR + "Meadow.act"))) {
            // Each entry is written under its own name; only "project.prj" is changed on the way.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(e.getName()));
                if (!e.getName().equals("project.prj")) {
                    copy(in, out);
                    continue;
                }
                // ZipInputStream stops at the end of the current entry, so only the project's
                // bytes reach the temporary file.
                Files.copy(in, prj.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ProjectFile project = (ProjectFile) store.readObjectFromFile(prj.getPath());
                List brushes = project.getBrushSaveInfos();
                // Every brush is deselected first, so brush 3 ends up the only selected one.
                for (Object b : brushes) {
                    ((Brush) b).setSelect(false);
                }
                Brush pencil = (Brush) brushes.get(3);
                pencil.setSelect(true);
                pencil.setPressure(0.3f);
                pencil.setColor(0xffff0000);
                // The changed project is written back to the temporary file and then copied into
                // the archive as this entry's content.
                store.writeObjectToFile(project, prj.getPath());
                Files.copy(prj.toPath(), out);
            }
        }
        // The image file is copied next to the archive; the test opens the painting by this path.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sample/Sample.aci")) {
            Files.copy(in, new File(StoragePaths.SAVE_DIR, "Meadow.aci").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        // Copies until read returns -1 at the end of the current entry, or 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    @Test
    public void openedPaintingComesBackWithItsBrushesWhenItIsReadBeforeThePanelIsMade() throws Exception {
        saveMeadow();
        // "create" false opens an existing painting, named by a file URI of its image.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DrawActivity.class)
                .putExtra("com.smartcalli.create", false)
                .putExtra("com.smartcalli.prjpath", "file://" + StoragePaths.SAVE_DIR + "Meadow.aci");
        // Only onCreate has run, so the brush panel's fragment is not built yet.
        ActivityController<DrawActivity> controller = Robolectric.buildActivity(DrawActivity.class, open).create();
        // the read thread reads the painting before the brush panel's fragment is created
        shadowOf(controller.get().readHandler.getLooper()).idle();
        // The remaining lifecycle steps run only after the painting has been read.
        DrawingHost host = new DrawingHost(controller.start().postCreate(null).resume().visible());
        // Drains reads queued during start and resume.
        shadowOf(host.activity.readHandler.getLooper()).idle();
        host.frames();

        List brushes = host.activity.getLeftFragment().getBrushes();
        assertTrue(((Brush) brushes.get(3)).isSelect());
        assertFalse(((Brush) brushes.get(0)).isSelect());
        // Delta 0: the pressure must come back exactly as saved.
        assertEquals(0.3f, ((Brush) brushes.get(3)).getPressure(), 0f);
        // The colour used for strokes must be the red saved with the pencil.
        assertEquals(0xffff0000, host.strokeColour());
    }
}
