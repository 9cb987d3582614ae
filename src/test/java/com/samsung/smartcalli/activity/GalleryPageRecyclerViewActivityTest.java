/*
 * Tests for the gallery activity, run under Robolectric against a real project folder. Each test
 * writes fixture paintings into the scanned folder, opens the activity and checks the listed URIs,
 * started intents, dialogs, toasts and files on disk. setUp empties the folder, resets cached
 * singletons and static selection state, runs AsyncTasks inline and grants storage permissions, so
 * no test sees another's state. Helpers lay the list out at a fixed size so row holders exist, and
 * they find dialog buttons by walking the view tree for a label. Main-looper idling advances the
 * clock 100 ms at a time.
 */
package com.samsung.smartcalli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.FileUtil;
import com.samsung.smartcalli.utility.common.LaunchChecker;
import com.samsung.smartcalli.utility.common.RestorePrefs;
import com.samsung.smartcalli.utility.common.StoragePaths;
import com.samsung.smartcalli.utility.customview.ItemViewHolder;
import com.samsung.smartcalli.utility.dialog.SaveDialogBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The gallery lists, opens, selects, deletes, renames, shares and exports paintings. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPageRecyclerViewActivityTest {
    /**
     * Fixture image bytes, decoded with flags 0, used as every preview and layer image; the share
     * and export tests compare the lengths of the copied files to this array's length.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAYAAAAECAIAAAAiZtkUAAAAEUlEQVR42mM4ISeHhhjIFQIArqkYYeqNIwAAAAAASUVORK5CYII=", 0);
    /**
     * The folder the gallery scans; every fixture painting is written under it.
     */
    private final File dir = new File(StoragePaths.projectDir);

    @Before
    public void setUp() throws Exception {
        // Deleting and recreating the folder first keeps files left by an earlier test out of the
        // list.
        FileUtil.deleteRecursively(dir);
        dir.mkdirs();
        // Reflection sets the private static instance fields to null, so the next getInstance
        // builds fresh objects; otherwise singleton state from an earlier test, such as a restore
        // flag, would carry over.
        for (Class<?> c : new Class<?>[] {LaunchChecker.class, RestorePrefs.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // These statics outlive a single activity, so they go back to -1 (no selection) and 0
        // before each test.
        GalleryPageRecyclerViewActivity.selectedIndex = -1;
        GalleryPageRecyclerViewActivity.actionType = 0;
        // AsyncTask bodies run on the calling thread, so the gallery's background work has
        // finished by the time idle() returns and the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both storage permissions are granted by default; aMissingStoragePermissionIsAskedFor
        // withdraws write to exercise the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A saved painting: preview name.aci, archive name.act and working folder name/. */
    private void project(String name, long modified) throws IOException {
        // Only the preview gets an explicit modified time; the ordering tests rely on it, with the
        // larger value listed first.
        write(new File(dir, name + ".aci"), PNG).setLastModified(modified);
        // The archive body is just two bytes; the tests here check only whether it exists and what
        // it is named.
        write(new File(dir, name + ".act"), new byte[] {'P', 'K'});
        write(new File(dir, name + "/image/layer0.png"), PNG);
    }

    /**
     * Parent folders are created first so nested paths like name/image/layer0.png can be written,
     * and the file is returned so callers can chain setLastModified.
     */
    private static File write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    /**
     * idleFor moves the paused main looper clock forward 100 ms and runs every task that falls due
     * in that span, delayed ones included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * setup() takes the activity through create, start and resume; the idle then runs whatever
     * those steps posted.
     */
    private GalleryPageRecyclerViewActivity open() {
        GalleryPageRecyclerViewActivity activity =
                Robolectric.buildActivity(GalleryPageRecyclerViewActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The row at position, after laying out the list as a 1080 px wide screen would. */
    private static ItemViewHolder item(GalleryPageRecyclerViewActivity activity, int position) {
        // Measuring and laying out by hand makes the RecyclerView bind rows for a 1080 px wide, at
        // most 1920 px tall window, so the holder lookup below can find them; a row beyond that
        // height would stay unbound and give null.
        View list = activity.mGalleryPageRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return (ItemViewHolder) activity.mGalleryPageRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Waits for the image loader to show the row's thumbnail; the width of the bitmap shown. */
    private static int thumbnailWidth(GalleryPageRecyclerViewActivity activity, int position) throws InterruptedException {
        // Up to 100 tries, each 100 ms of looper time plus a 50 ms real sleep, so the image
        // loader's own thread gets about 5 s of wall time to deliver.
        for (int i = 0; i < 100; i++) {
            idle();
            android.graphics.drawable.Drawable d = item(activity, position).thumbnail.getDrawable();
            // Succeeds only once a bitmap 6 px wide is shown; any other drawable, or a bitmap of
            // another width, keeps the loop going.
            if (d instanceof android.graphics.drawable.BitmapDrawable && d.getIntrinsicWidth() == 6) {
                return 6;
            }
            Thread.sleep(50);
        }
        // After the last try the current width is returned anyway, so a failing assertion shows
        // what was actually displayed.
        return item(activity, position).thumbnail.getDrawable().getIntrinsicWidth();
    }

    private static String text(GalleryPageRecyclerViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean menuVisible(GalleryPageRecyclerViewActivity activity, int id) {
        // findItem returns null for an id absent from the toolbar menu, and the isVisible call
        // would then throw.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    @Test
    public void listsPaintingsWithTheirArchiveNewestFirst() throws Exception {
        // "newer" has the larger modified time and must come first; "orphan" has no archive and
        // "lonely" has no preview, so neither may be listed.
        project("older", 1000000000000L);
        project("newer", 1600000000000L);
        write(new File(dir, "orphan.aci"), PNG);
        write(new File(dir, "lonely.act"), PNG);
        GalleryPageRecyclerViewActivity activity = open();

        assertEquals(Arrays.asList("file://" + dir + "/newer.aci", "file://" + dir + "/older.aci"), activity.projectUris);
        assertEquals("newer", item(activity, 0).nameView.getText().toString());
        assertEquals("older", item(activity, 1).nameView.getText().toString());
        assertEquals(6, thumbnailWidth(activity, 0));
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.toolbar_title));
    }

    @Test
    public void aMissingStoragePermissionIsAskedFor() {
        // Only write is denied and read stays granted, so the last request is expected to name
        // write alone.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GalleryPageRecyclerViewActivity activity = open();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void noPaintingShowsTheEmptyLayout() {
        GalleryPageRecyclerViewActivity activity = open();
        // With no painting the recycler view is not in the layout at all, while the create button
        // and title are.
        assertNull(activity.findViewById(R.id.gallery_recycler_view));
        assertNotNull(activity.findViewById(R.id.fab));
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.toolbar_title));
    }

    @Test
    public void interruptedDrawingIsResumedInsteadOfTheList() {
        // The restore flag goes straight into the preferences file with this name before the
        // activity exists, so it is already set when onCreate reads the state.
        RuntimeEnvironment.getApplication().getSharedPreferences("ArtCanvasRestorePrefsFile", 0).edit()
                .putBoolean("isNeedRestore", true).commit();
        // Only create() runs: the redirect to the drawing screen and the finish must both happen
        // there.
        GalleryPageRecyclerViewActivity activity =
                Robolectric.buildActivity(GalleryPageRecyclerViewActivity.class).create().get();
        assertEquals(DrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createButtonOpensCanvasSettings() throws Exception {
        project("a", 1000000000000L);
        GalleryPageRecyclerViewActivity activity = open();
        activity.findViewById(R.id.fab).performClick();
        assertEquals(CanvasSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOpensThePaintingInTheDrawingScreen() throws Exception {
        project("older", 1000000000000L);
        project("newer", 1600000000000L);
        GalleryPageRecyclerViewActivity activity = open();
        // Position 1 is "older", because the list runs newest first.
        item(activity, 1).thumbnail.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("com.smartcalli.create", true));
        assertEquals("file://" + dir + "/older.aci", intent.getStringExtra("com.smartcalli.prjpath"));
        // Besides the chosen path, the intent carries the full list of both painting URIs.
        assertEquals(2, intent.getStringArrayListExtra("com.smartcalli.prjlist").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectModeByLongPressEditAndLeftByBackAndPinch() throws Exception {
        project("a", 1000000000000L);
        project("b", 1600000000000L);
        GalleryPageRecyclerViewActivity activity = open();

        // A long press on row 0 selects that row and switches to select mode, so the counter reads
        // 1 and delete shows.
        item(activity, 0).thumbnail.performLongClick();
        idle();
        assertEquals(GalleryPageRecyclerViewActivity.SELECT_MODE, activity.getMode());
        assertEquals("1", text(activity, R.id.action_bar_num_selected));
        assertTrue(menuVisible(activity, R.id.action_delete));

        // Select-all raises the count to the two listed rows.
        activity.findViewById(R.id.checkbox_all).performClick();
        idle();
        assertEquals("2", text(activity, R.id.action_bar_num_selected));

        // Back in select mode clears the selection and returns to normal mode instead of finishing
        // the activity.
        activity.onBackPressed();
        assertEquals(GalleryPageRecyclerViewActivity.NORMAL_MODE, activity.getMode());
        assertEquals(0, activity.adapter.getSelectedUris().size());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_edit);
        assertEquals(GalleryPageRecyclerViewActivity.SELECT_MODE, activity.getMode());
        // Spreading two fingers from 100 px to 300 px apart must leave select mode too.
        pinch(activity.mGalleryPageRecyclerView, 100, 300);
        assertEquals(GalleryPageRecyclerViewActivity.NORMAL_MODE, activity.getMode());
    }

    /** Two fingers go down spacing apart, then spread to the new spacing. */
    private static void pinch(View view, float from, float to) {
        // All three events share the down time t; the move is stamped 50 ms later.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 500;
        coords[0].y = 500;
        coords[1].x = 500 + from;
        coords[1].y = 500;
        // The first event has pointer count 1, so only pointer 0 at (500, 500) goes down; the next
        // adds pointer index 1, shifted into the action by ACTION_POINTER_INDEX_SHIFT, at 500 +
        // from.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Only the second finger moves, so the spacing grows from `from` to `to`: 100 to 300 px in
        // the test.
        coords[1].x = 500 + to;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void deleteAfterConfirmationRemovesPreviewArchiveAndFolder() throws Exception {
        project("keep", 1000000000000L);
        project("gone", 1600000000000L);
        GalleryPageRecyclerViewActivity activity = open();
        // Row 0 is "gone", the newer painting, so that is the one selected for deletion.
        item(activity, 0).thumbnail.performLongClick();
        idle();

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms; deletion should remove the preview, the archive and the
        // working folder together.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(new File(dir, "gone.aci").exists());
        assertFalse(new File(dir, "gone.act").exists());
        assertFalse(new File(dir, "gone").exists());
        // The unselected painting keeps all three of its parts.
        assertTrue(new File(dir, "keep.aci").exists() && new File(dir, "keep.act").exists() && new File(dir, "keep").exists());
        assertEquals(Arrays.asList("file://" + dir + "/keep.aci"), activity.projectUris);
        assertEquals(GalleryPageRecyclerViewActivity.NORMAL_MODE, activity.getMode());
    }

    private static void clickDialogButton(Dialog dialog, String label) {
        // findButton gives null when no label matches, and performClick then throws, failing the
        // test at this point.
        Button button = findButton(dialog.getWindow().getDecorView(), label);
        button.performClick();
    }

    /**
     * Depth-first search over the view tree with an exact, case-sensitive match of the button
     * text; the first match wins.
     */
    private static Button findButton(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Long press selects the row, the rename menu item opens the dialog, the new name goes into
     * the shared edit text, and the button labelled with rename_header confirms it.
     */
    private Dialog rename(GalleryPageRecyclerViewActivity activity, int position, String newName) {
        item(activity, position).thumbnail.performLongClick();
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_select_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SaveDialogBuilder.getEditText().setText(newName);
        clickDialogButton(dialog, activity.getString(R.string.rename_header));
        return dialog;
    }

    @Test
    public void renameMovesPreviewAndArchiveToTheNewName() throws Exception {
        project("old", 1000000000000L);
        GalleryPageRecyclerViewActivity activity = open();
        Dialog dialog = rename(activity, 0, "renamed");

        // A successful rename closes the dialog.
        assertFalse(dialog.isShowing());
        assertTrue(new File(dir, "renamed.aci").exists() && new File(dir, "renamed.act").exists());
        assertFalse(new File(dir, "old.aci").exists() || new File(dir, "old.act").exists());
        assertEquals(Arrays.asList("file://" + dir + "/renamed.aci"), activity.projectUris);
    }

    @Test
    public void renameRefusesEmptyAndExistingNames() throws Exception {
        project("a", 1000000000000L);
        project("b", 1600000000000L);
        // Row 0 is "b", the newer painting, so the refused names are empty and "a", a name another
        // painting already has; each round opens a fresh activity.
        for (String refused : new String[] {"", "a"}) {
            GalleryPageRecyclerViewActivity activity = open();
            rename(activity, 0, refused);
            assertEquals(activity.getString(R.string.invalid_file_name_body), ShadowToast.getTextOfLatestToast());
            // Refusal must leave every file in place, still two previews and both archives.
            assertTrue(new File(dir, "a.aci").exists() && new File(dir, "b.aci").exists() && new File(dir, "b.act").exists());
            assertEquals(2, dir.list((d, n) -> n.endsWith(".aci")).length);
        }
    }

    @Test
    public void shareSendsPngCopiesThroughTheChooser() throws Exception {
        project("a", 1000000000000L);
        project("b", 1600000000000L);
        GalleryPageRecyclerViewActivity activity = open();
        // The first share click starts picking; the two taps select both rows and the second click
        // sends them.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        item(activity, 0).thumbnail.performClick();
        item(activity, 1).thumbnail.performClick();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Each stream must be a .png copy with exactly as many bytes as the fixture.
        assertEquals(2, streams.size());
        for (Uri uri : streams) {
            assertTrue(uri.getPath().endsWith(".png"));
            assertTrue(new File(uri.getPath()).length() == PNG.length);
        }
        // After sending, the gallery is back in normal mode.
        assertEquals(GalleryPageRecyclerViewActivity.NORMAL_MODE, activity.getMode());
    }

    @Test
    public void exportCopiesPngsToPicturesAndCountsThem() throws Exception {
        project("a", 1000000000000L);
        GalleryPageRecyclerViewActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_export);
        item(activity, 0).thumbnail.performClick();
        shadowOf(activity).clickMenuItem(R.id.action_export_done);
        idle();

        // The toast counts the exported files, here one.
        assertEquals("1 files saved in My Device/Pictures/ArtCanvas/.", ShadowToast.getTextOfLatestToast());
        // The exported name is the painting's name, an underscore, 8 digits, a dash, 6 digits and
        // .png.
        String[] exported = new File(StoragePaths.exportDir).list((d, n) -> n.matches("a_\\d{8}-\\d{6}\\.png"));
        assertEquals(1, exported.length);
        assertEquals(PNG.length, new File(StoragePaths.exportDir, exported[0]).length());
        // After export the select-all checkbox is enabled again.
        assertTrue(activity.findViewById(R.id.checkbox_all).isEnabled());
    }

    @Test
    public void contactUsOnlyWhenItsAppIsInstalled() throws Exception {
        project("a", 1000000000000L);
        GalleryPageRecyclerViewActivity activity = open();
        // Contact-us stays hidden while no package with the name below is installed.
        assertFalse(menuVisible(activity, R.id.action_contact_us));

        PackageInfo voc = new PackageInfo();
        voc.packageName = "com.samsung.android.voc";
        voc.versionCode = 170001000;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(voc);
        // invalidateOptionsMenu rebuilds the menu, so the item's visibility is checked again
        // against the newly installed package.
        activity.invalidateOptionsMenu();
        idle();
        assertTrue(menuVisible(activity, R.id.action_contact_us));
    }

    @Test
    public void aboutOpensFromTheMenu() throws Exception {
        GalleryPageRecyclerViewActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileFilterTakesAciWithItsAct() throws Exception {
        // "Both.ACI" is kept although its extension is upper case, because "Both.act" sits beside
        // it; "only.aci" has no archive, "x.act" has no preview and "x.png" has the wrong
        // extension.
        write(new File(dir, "Both.ACI"), PNG);
        write(new File(dir, "Both.act"), PNG);
        write(new File(dir, "only.aci"), PNG);
        write(new File(dir, "x.act"), PNG);
        write(new File(dir, "x.png"), PNG);
        assertEquals(Arrays.asList("Both.ACI"), Arrays.asList(dir.list(new AciFileFilter())));
    }
}
