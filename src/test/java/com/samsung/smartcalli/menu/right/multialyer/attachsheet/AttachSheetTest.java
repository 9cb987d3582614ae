/*
 * Drives the attach sheet and the texture sheet through a SheetHost that holds an activity, a
 * handler and fields the assertions read back (visibility, height, expansion, texture path and
 * sizes). Each test builds a fresh host, shows a sheet through host.handler, then advances the
 * paused main looper with idle so fragment commits and slide animations finish before anything is
 * checked. The checks cover the pager's page, its height, the fragment manager, the saved tab
 * preference and what the host recorded.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.CameraFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.GalleryFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.others.OthersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attach sheet shown, its tabs, dragging it, hiding it; the texture sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachSheetTest {
    private SheetHost host;

    @Before
    public void setUp() throws Exception {
        // A new host per test, so no sheet, preference read or recorded value carries over from an
        // earlier test.
        host = new SheetHost();
    }

    /**
     * Advances the paused looper's clock by ms and runs every message and animation frame due by
     * then; without it, shown or hidden fragments and their animations would still be pending.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Asks for a sheet 200 px high (the tests later expect host.height and the pager to be 200)
     * and waits 500 ms so the fragment is attached before it is fetched.
     */
    private AttachSheetFragment showSheet() {
        host.handler.addAttachSheet(200, null);
        idle(500);
        return host.handler.getAttachSheetFragment();
    }

    @Test
    public void sheetShowsThreePagesOnTheSavedTabAndHidesSavingTheTab() {
        AttachSheetFragment sheet = showSheet();

        TabLayout tabs = (TabLayout) host.activity.findViewById(R.id.attach_sheet_tab_container);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Camera", tabs.getTabAt(0).getText().toString());
        assertEquals("Others", tabs.getTabAt(2).getText().toString());
        assertTrue(sheet.getFragment(0) instanceof CameraFragment);
        assertTrue(sheet.getFragment(1) instanceof GalleryFragment);
        assertTrue(sheet.getFragment(2) instanceof OthersFragment);
        // No saved tab: the gallery page comes first.
        assertEquals(1, sheet.viewPager.getCurrentItem());
        assertEquals(Boolean.TRUE, host.visible);
        assertEquals(200, host.height);
        assertTrue(host.handler.isSheetVisible());

        // Tapping the Others tab turns the pager.
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        idle(500);
        assertEquals(2, sheet.viewPager.getCurrentItem());
        // The category follows the pager, so moving to page 2 makes 2 the value that hiding
        // stores.
        assertEquals(2, sheet.getCategory());

        // It slides out, then goes.
        host.handler.hide(true);
        idle(1000);
        assertNull(host.activity.getSupportFragmentManager().findFragmentByTag("AttachSheetFragment"));
        assertFalse(host.handler.isSheetVisible());
        assertEquals(Boolean.FALSE, host.visible);
        // The -1 default makes this fail if hiding stored no tab at all.
        assertEquals(2, host.activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("settings_attachsheet_tab", -1));

        // Shown again, it opens on the saved tab, in place.
        sheet = showSheet();
        assertEquals(2, sheet.viewPager.getCurrentItem());
        // A translation of 0 shows the new sheet is not left where the previous slide-out moved
        // it.
        assertEquals(0f, host.activity.findViewById(R.id.attach_view_fragment_container).getTranslationY(), 0f);
    }

    /**
     * Only y varies; x stays 100. Recycling returns the event to the pool once the view has
     * handled it.
     */
    private void touch(View view, int action, float y, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragUpExpandsTheSheetAndAFlingDownCollapsesIt() {
        AttachSheetFragment sheet = showSheet();
        View pager = sheet.viewPager;
        assertEquals(200, pager.getHeight());
        View page = sheet.getFragment(1).getView();

        long t = SystemClock.uptimeMillis();
        // Drag up: five moves of 20 px from y 150 to 50, 16 ms apart and each idled, so the sheet
        // follows 100 px in 100 ms and opens to full height.
        touch(page, MotionEvent.ACTION_DOWN, 150, t, t);
        for (int i = 1; i <= 5; i++) {
            touch(page, MotionEvent.ACTION_MOVE, 150 - 20 * i, t, t + 16 * i);
            idle(16);
        }
        touch(page, MotionEvent.ACTION_UP, 50, t, t + 100);
        idle(1000);

        // The expanded pager is expected to fill its parent, which must be taller than the 200 px
        // collapsed height.
        int full = ((View) pager.getParent()).getHeight();
        assertTrue(full > 200);
        assertEquals(full, pager.getHeight());
        assertTrue(((GalleryFragment) sheet.getFragment(1)).isExpanded());
        assertTrue(sheet.fullMode);
        assertEquals(Boolean.TRUE, host.expanded);

        // Fling down: 150 px (y 50 to 200) in 100 ms, enough to bring the pager back to 200 px and
        // end full mode.
        t = SystemClock.uptimeMillis();
        touch(page, MotionEvent.ACTION_DOWN, 50, t, t);
        for (int i = 1; i <= 5; i++) {
            touch(page, MotionEvent.ACTION_MOVE, 50 + 30 * i, t, t + 16 * i);
            idle(16);
        }
        touch(page, MotionEvent.ACTION_UP, 200, t, t + 100);
        idle(1000);
        assertEquals(200, pager.getHeight());
        assertFalse(sheet.fullMode);
        assertEquals(Boolean.FALSE, host.expanded);
    }

    @Test
    public void texturePickSetsItsAssetAndTileSizeAndRemovesTheSelector() throws Exception {
        host.handler.addTextureFragment(300);
        idle(500);
        assertTrue(host.handler.isSheetVisible());
        GridView grid = (GridView) host.activity.findViewById(R.id.texture_select_grid_view);
        // 21 entries, of which entry 0 means no paper, as the end of this test shows.
        assertEquals(21, grid.getAdapter().getCount());
        assertEquals(300, ((View) grid.getParent()).getHeight());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle(100);

        assertEquals("texture/pattern_01_paper.png", host.path);
        float density = host.activity.getResources().getDisplayMetrics().density;
        // The tile size is 75 dp in pixels, cut to an int: at density 2.0 both values are 150.
        assertEquals((int) (75 * density), host.type);
        assertEquals((int) (75 * density), host.work);
        assertNull(host.activity.getSupportFragmentManager().findFragmentByTag("TextureSelectFragment"));
        assertFalse(host.handler.isSheetVisible());
        assertEquals(Boolean.FALSE, host.visible);

        // Entry 0 removes the paper.
        host.handler.addTextureFragment(300);
        idle(500);
        grid = (GridView) host.activity.findViewById(R.id.texture_select_grid_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Checked without idling, so the empty path is reported during the click itself.
        assertEquals("", host.path);
    }

    @Test
    public void galleryPageScansOnceStorageIsGranted() throws Exception {
        // Registers the media provider under the "media" authority so the gallery page's query
        // finds the image added next.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        host.addImage("one.jpg", 1000L);
        shadowOf(host.activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GalleryFragment page = (GalleryFragment) showSheet().getFragment(1);
        GridView grid = (GridView) page.getView().findViewById(R.id.galleryGridView);
        // Only the picker tile.
        assertEquals(1, grid.getAdapter().getCount());

        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The drawing screen hands the gallery page the result of its request (code 2).
        page.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The scan runs off the main thread: poll up to 100 times, sleeping 20 ms and idling 100
        // ms, until the picker tile and one.jpg make two entries.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertEquals(2, grid.getAdapter().getCount());
    }
}
