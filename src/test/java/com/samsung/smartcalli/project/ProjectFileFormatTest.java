/*
 * Checks the saved-project format from end to end under Robolectric. A ProjectFile is built with a
 * header, two layers and a photo layer, written by ObjectFileStore to a temporary project.prj,
 * read back and compared field by field, and the serialVersionUID of each stored class is pinned.
 * The second test expects a write over a larger existing file to shrink it, expects IOException
 * for a missing file or a file that holds no serialized object, and expects InvalidClassException
 * once the stored UID is altered. The third test fills a folder with empty named files and checks
 * which ones ProjectSaver.clearProjectFolder removes. Every file lives inside the TemporaryFolder
 * rule's directory.
 */
package com.samsung.smartcalli.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import framework.jni.PhysicsEngineJNI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** project.prj as ObjectFileStore writes and reads it, and the folder rules of ProjectSaver. */
@RunWith(RobolectricTestRunner.class)
public class ProjectFileFormatTest {
    /**
     * JUnit makes a fresh directory before each test and deletes it afterwards, so no test sees
     * another test's files.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void projectFileRoundTripsWithItsFixedClassIdentity() throws Exception {
        FileHeader header = new FileHeader();
        header.setCanvasWidth(720);
        header.setCanvasHeight(1280);
        header.setRotateMode(3);
        header.setTextureName("texture/paper.png");
        header.setTextureWidth(64);
        header.setTextureHeight(32);
        // The asserts below show the argument order: visible false, opacity 0.25, selected true.
        LayerSaveInfo top = new LayerSaveInfo(false, 0.25f, true);
        top.setmImagePath("/t/1temp_layer_.png");
        top.setmDepth("/t/1temp_depth_.png");
        // The second layer never gets an image path, so after the read the test expects null for
        // it, not an empty string.
        List layers = new ArrayList(Arrays.asList(top, new LayerSaveInfo(true, 1f, false)));
        PhysicsEngineJNI.ImageLayerSaveInfo photo = new PhysicsEngineJNI.ImageLayerSaveInfo();
        photo.filePath = "Imagelayer.jpg";
        photo.scaleX = 2f;
        ProjectFile pf = new ProjectFile(new ArrayList(), layers, 0xFF102030,
                new float[] {120f, 0.5f, 0.75f}, new ArrayList(), photo, header);

        String path = new File(tmp.getRoot(), "project.prj").getPath();
        // The read uses a new ObjectFileStore, so it cannot rely on anything the writing instance
        // kept in memory.
        new ObjectFileStore().writeObjectToFile(pf, path);
        ProjectFile back = (ProjectFile) new ObjectFileStore().readObjectFromFile(path);

        FileHeader h = back.getProjectFileHeaderInfos();
        // Signature and version are never set above, so the test expects FileHeader to supply them
        // itself.
        assertEquals("aprj", h.getSignature());
        assertEquals("1.0.0", h.getVersion());
        assertEquals(720, h.getCanvasWidth());
        assertEquals(1280, h.getCanvasHeight());
        assertEquals(3, h.getRotateMode());
        assertEquals("texture/paper.png", h.getTextureName());
        assertEquals(64, h.getTextureWidth());
        assertEquals(32, h.getTextureHeight());
        LayerSaveInfo l0 = (LayerSaveInfo) back.getLayerSaveInfos().get(0);
        assertFalse(l0.getmVisible());
        // A delta of 0 demands that the exact float comes back.
        assertEquals(0.25f, l0.getmOpcity(), 0f);
        assertTrue(l0.getmSeletced());
        assertEquals("/t/1temp_layer_.png", l0.getmImagePath());
        assertEquals("/t/1temp_depth_.png", l0.getmDepth());
        assertNull(((LayerSaveInfo) back.getLayerSaveInfos().get(1)).getmImagePath());
        assertEquals(0xFF102030, back.getColor());
        assertArrayEquals(new float[] {120f, 0.5f, 0.75f}, back.getHsvVaule(), 0f);
        assertEquals("Imagelayer.jpg", back.getPhotLayerInfos().filePath);
        assertEquals(2f, back.getPhotLayerInfos().scaleX, 0f);

        // Saved files are read back by class name and serialVersionUID: both must stay.
        assertEquals(8637437502906344165L, ObjectStreamClass.lookup(ProjectFile.class).getSerialVersionUID());
        assertEquals(-5928741927811745884L, ObjectStreamClass.lookup(FileHeader.class).getSerialVersionUID());
        assertEquals(8637437502906344164L, ObjectStreamClass.lookup(LayerSaveInfo.class).getSerialVersionUID());
        assertEquals(8637437502906344163L,
                ObjectStreamClass.lookup(PhysicsEngineJNI.ImageLayerSaveInfo.class).getSerialVersionUID());
    }

    @Test
    public void writeReplacesTheFileAndReadRefusesMissingOrForeignFiles() throws Exception {
        ObjectFileStore store = new ObjectFileStore();
        File f = tmp.newFile("project.prj");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The 100000 zero bytes make the file larger than one serialized layer. The length
            // check below can only pass if the write truncates the file rather than overwriting it
            // in place.
            out.write(new byte[100000]);
        }
        store.writeObjectToFile(new LayerSaveInfo(true, 0.5f, false), f.getPath());
        assertTrue(f.length() < 100000);
        assertEquals(0.5f, ((LayerSaveInfo) store.readObjectFromFile(f.getPath())).getmOpcity(), 0f);

        try {
            store.readObjectFromFile(new File(tmp.getRoot(), "none.prj").getPath());
            fail("missing file read");
        } catch (IOException expected) {
        }
        File junk = tmp.newFile("junk.prj");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write("not a project".getBytes("UTF-8"));
        }
        try {
            store.readObjectFromFile(junk.getPath());
            fail("foreign file read");
        } catch (IOException expected) {
        }
        // A stream naming the class with another serialVersionUID is refused.
        byte[] bytes = java.nio.file.Files.readAllBytes(f.toPath());
        // ByteBuffer is big-endian by default, and so is the long that a serialization stream
        // writes into a class descriptor. These eight bytes therefore match LayerSaveInfo's UID as
        // it is stored.
        byte[] uid = java.nio.ByteBuffer.allocate(8).putLong(8637437502906344164L).array();
        int at = indexOf(bytes, uid);
        // Flipping the lowest bit of the last byte turns 8637437502906344164 into
        // 8637437502906344165. The stream then names LayerSaveInfo with a UID that the loaded
        // class does not have.
        bytes[at + 7] ^= 1;
        java.nio.file.Files.write(f.toPath(), bytes);
        try {
            store.readObjectFromFile(f.getPath());
            fail("other class version read");
        } catch (InvalidClassException expected) {
        }
    }

    @Test
    public void clearProjectFolderDropsRestoreFileAndStrayJpegsOnly() throws Exception {
        File dir = tmp.newFolder("prj");
        for (String n : new String[] {"restore.prj", "12345.jpg", "Imagelayer.jpg", "project.prj",
                "_layer_1.png", "_depth_1.png", "photo.JPG"}) {
            new File(dir, n).createNewFile();
        }
        // The expected listing shows restore.prj and 12345.jpg removed. Imagelayer.jpg,
        // project.prj, both png files and photo.JPG, with its upper-case extension, all stay.
        ProjectSaver.clearProjectFolder(dir.getPath() + "/", "prj");
        List<String> left = new ArrayList<>(Arrays.asList(dir.list()));
        // File.list gives no fixed order, so the names are sorted before they are compared.
        java.util.Collections.sort(left);
        assertEquals(Arrays.asList("Imagelayer.jpg", "_depth_1.png", "_layer_1.png", "photo.JPG", "project.prj"), left);
    }

    /**
     * Returns the first index at which b occurs in a. The bound on i keeps a[i + j] inside the
     * array, and a pattern that is not found fails the test with AssertionError.
     */
    private static int indexOf(byte[] a, byte[] b) {
        outer:
        for (int i = 0; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        throw new AssertionError("not found");
    }
}
