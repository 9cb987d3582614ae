/*
 * Checks the attach sheet's others page, which lists installed apps that can return an image and
 * inserts what they return. setUp registers a picker activity that answers GET_CONTENT for images
 * and installs the photo note package. It then stores 2 as the sheet's tab, adds the sheet, and
 * takes the page's grid. Each test clicks a grid position and checks the intent started for a
 * result. It then feeds a result back through the shadow activity and reads the host's callback
 * fields.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.others.AppInfo;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.others.OthersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The others page lists the apps that return an image (photo note first), inserts what
 * one returns, and imports the photo note's segments.
 */
@RunWith(RobolectricTestRunner.class)
public class OthersPageTest {
    private SheetHost host;
    private GridView grid;
    /**
     * File path of the single store row; both tests expect their result to arrive as this path.
     */
    private String picked;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        host = new SheetHost();
        // The first row in a fresh table gets id 1, the id in the URI the picker returns below.
        picked = host.addImage("picked.jpg", 1000L);
        // Installed on the device: an image picker app and the photo note (OCR) app.
        ShadowPackageManager pm = shadowOf(host.activity.getPackageManager());
        ComponentName picker = new ComponentName("org.example.picker", "org.example.picker.PickActivity");
        pm.addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addDataType("image/*");
        // With the default and openable categories and an image type, a GET_CONTENT query for
        // images resolves to this activity.
        pm.addIntentFilterForActivity(picker, filter);
        PackageInfo ocr = new PackageInfo();
        ocr.packageName = "com.sec.android.app.ocrseg";
        // Only a package is installed, with no activity declared; the test still expects the page
        // to list it first as "Photo note".
        pm.installPackage(ocr);

        // commit writes synchronously, so the stored tab is in place before addAttachSheet runs.
        host.activity.getSharedPreferences("Settings", 0).edit().putInt("settings_attachsheet_tab", 2).commit();
        host.handler.addAttachSheet(200, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Index 2 is the others page; the cast throws if another page sits there.
        OthersFragment page = (OthersFragment) host.handler.getAttachSheetFragment().getFragment(2);
        grid = (GridView) page.getView().findViewById(R.id.app_chooser);
    }

    @Test
    public void pickerAppResultIsInserted() {
        // Two entries: the photo note at 0, then the picker app at 1.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Photo note", ((AppInfo) grid.getAdapter().getItem(0)).getLabel());

        grid.performItemClick(grid.getChildAt(1), 1, 1);

        ShadowActivity activity = shadowOf(host.activity);
        // Peeking keeps the request recorded, so receiveResult can find its request code from this
        // same intent.
        Intent started = activity.peekNextStartedActivityForResult().intent;
        assertEquals("org.example.picker", started.getComponent().getPackageName());
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        // The URI names row 1 of the test provider. The path assert below expects the page to turn
        // it into that row's file path before calling back.
        activity.receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        assertEquals(picked, host.path);
        // Type 3 for both others-page results; work is 1 for a picker result and 0 for the photo
        // note segments in the next test.
        assertEquals(3, host.type);
        assertEquals(1, host.work);
    }

    @Test
    public void photoNoteSegmentsAreInserted() {
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        ShadowActivity activity = shadowOf(host.activity);
        Intent started = activity.peekNextStartedActivityForResult().intent;
        // The photo note is started by an explicit class name, not through the filter used for the
        // picker.
        assertEquals("com.sec.android.app.ocrseg.OCR", started.getComponent().getClassName());
        // A one-segment result: the count is 1 and each list (path, rectangle, type, effect
        // status) holds one entry.
        Intent result = new Intent()
                .putExtra("number_of_images", 1)
                .putStringArrayListExtra("list_image_filepaths", new ArrayList<>(Collections.singletonList(picked)))
                .putParcelableArrayListExtra("list_image_rect_info", new ArrayList<>(Collections.singletonList(new android.graphics.Rect(0, 0, 10, 10))))
                .putIntegerArrayListExtra("list_image_type_info", new ArrayList<>(Collections.singletonList(0)))
                .putIntegerArrayListExtra("list_effect_status_info", new ArrayList<>(Collections.singletonList(0)));
        activity.receiveResult(started, Activity.RESULT_OK, result);

        // The segment's file path reaches the callback unchanged.
        assertEquals(picked, host.path);
        assertEquals(3, host.type);
        assertEquals(0, host.work);
    }
}
