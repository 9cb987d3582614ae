/*
 * Drives the attach sheet's gallery page under Robolectric. setUp writes two images to the test
 * media store, adds the sheet to a SheetHost, and reads the grid once the background scan has
 * filled it. Each test acts on one grid position. It then checks either the host's callback fields
 * or the intent the host activity recorded. Position 0 is the picker tile and the images follow
 * it, so two store rows give a count of three.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.GalleryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery page shows the device's MediaStore images, newest first; a tap inserts one,
 * the picker tile goes through the system picker, the open button opens a viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPageTest {
    private SheetHost host;
    /**
     * File paths returned by addImage, compared later with the path a callback receives.
     */
    private String older;
    private String newer;
    private GridView grid;

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that span,
     * delayed ones included.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        host = new SheetHost();
        // Dates taken of 1000 and 2000 make newer.jpg the newer row, so it must come before
        // older.jpg in the grid.
        older = host.addImage("older.jpg", 1000L);
        newer = host.addImage("newer.jpg", 2000L);
        host.handler.addAttachSheet(200, null);
        idle(500);
        // Index 1 is the gallery page in the sheet's pager; the cast throws if another page sits
        // there.
        GalleryFragment page = (GalleryFragment) host.handler.getAttachSheetFragment().getFragment(1);
        grid = (GridView) page.getView().findViewById(R.id.galleryGridView);
        // The scan runs on its own thread and publishes on the main thread.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 3; i++) {
            // The sleep gives the scan thread time to work, and the idle then delivers what it
            // posted. The loop ends at a count of three (tile plus two images) or after 100 tries;
            // if the scan is late, the asserts report the shortfall.
            Thread.sleep(20);
            idle(100);
        }
        // One more second of test clock runs whatever the filled adapter posted before any test
        // clicks.
        idle(1000);
    }

    @Test
    public void gridShowsTheStoreNewestFirstAndATapInsertsTheImage() {
        // Three entries: the picker tile at 0, newer.jpg at 1, older.jpg at 2.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(newer, ((com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaItem) grid.getAdapter().getItem(1)).getPath());

        // Position 2 is older.jpg, so its path must reach the callback; work 1 here against work 0
        // in the picker test separates a gallery tap from a picker result.
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        assertEquals(older, host.path);
        assertEquals(2, host.type);
        assertEquals(1, host.work);
    }

    @Test
    public void pickerTileInsertsWhatTheSystemPickerReturns() {
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        ShadowActivity activity = shadowOf(host.activity);
        // Peeking leaves the request recorded, so receiveResult can match the same intent to its
        // request code.
        Intent pick = activity.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The result carries a content URI, so the host sees it through onUriAdded rather than as
        // a file path.
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(picked, host.uri);
        assertEquals(2, host.type);
        assertEquals(0, host.work);
    }

    @Test
    public void openButtonShowsTheImageInAViewer() {
        // Child 1 is newer.jpg's cell; its open button is clicked, not the cell itself.
        grid.getChildAt(1).findViewById(R.id.galleryOpenButton).performClick();

        Intent view = shadowOf(host.activity).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The viewer receives a URI under the app's own provider authority rather than a raw file
        // path, with the file name kept at its end.
        assertEquals("com.samsung.smartcalli.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("newer.jpg"));
    }
}
