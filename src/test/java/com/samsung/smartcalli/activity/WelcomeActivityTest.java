/*
 * Robolectric tests for the launcher activity. It asks for storage and network permissions,
 * prepares the app's storage folder, and starts the guide, the drawing screen or the gallery
 * depending on shared preferences. launch() takes one WelcomeActivity from setup to destroy and
 * returns the screen it opened, using next() to skip permission-request intents. Both tests read
 * the activity's preference file through prefs. Their steps depend on order, because each launch
 * or refusal writes "firsthelpinfo", "first" or "firstcheck", and later steps read those values.
 */
package com.samsung.smartcalli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.StoragePaths;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The same array is granted to the shadow application and is also passed as the requested
     * permissions when the grant result is simulated.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the preference file the activity writes; mode 0 is MODE_PRIVATE, and the tests only
     * read and seed it.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("ArtCanvasPrefsFile", 0);

    /** The launcher as the app's start opens it: a fresh controller through onDestroy when it finishes. */
    private Intent launch() {
        // setup() runs the activity through create, start and resume, so any routing done in those
        // callbacks has already happened.
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = next(shadowOf(c.get()));
        // The launcher must close itself once it has routed; a launcher left open would fail here.
        assertTrue(c.get().isFinishing());
        // The launcher is destroyed so that the next launch() builds a new instance, as a fresh
        // app start would.
        c.pause().stop().destroy();
        return next;
    }

    /**
     * Drains the shadow's queue of started intents and skips the ones Robolectric records for
     * requestPermissions calls; returns null when no other intent is queued.
     */
    private static Intent next(ShadowActivity shadow) {
        Intent intent;
        do {
            intent = shadow.getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Storage prepared, the guide on first run, then the drawing screen or the gallery by "first". */
    @Test
    public void launchRoutesToGuideThenByFirstPreference() throws IOException {
        // With the permissions already granted, the launch skips the request and goes straight to
        // preparing storage.
        shadowOf(app).grantPermissions(STORAGE);
        // Each bundled sample is deleted first, so the later checks prove the launch copied it
        // back; a delete that finds nothing does no harm.
        String[] samples = app.getAssets().list("sample");
        for (String sample : samples) {
            new File(StoragePaths.ROOT_PATH, sample).delete();
        }
        // With "firsthelpinfo" unset it defaults to true, so the first launch opens the guide.
        assertEquals(WelcomeGuideActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(new File(StoragePaths.ROOT_PATH, ".nomedia").exists());
        for (String sample : samples) {
            assertTrue(sample, new File(StoragePaths.ROOT_PATH, sample).exists());
        }
        assertFalse(prefs.getBoolean("firsthelpinfo", true));

        // the guide's run leaves "first" alone, so the launch after it opens the drawing screen
        assertEquals(DrawActivity.class.getName(), launch().getComponent().getClassName());
        // The second launch cleared "first"; the third launch therefore goes to the gallery
        // instead of the drawing screen.
        assertFalse(prefs.getBoolean("first", true));
        assertEquals(GalleryPageRecyclerViewActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** The request, a first refusal that finishes, a later one with the popup, then a grant. */
    @Test
    public void permissionRefusalsThenGrant() {
        // Marking the guide as seen means that a grant leads to the drawing screen rather than the
        // guide.
        prefs.edit().putBoolean("firsthelpinfo", false).commit();
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        // The activity asks with request code 0, which the simulated results below reuse.
        assertEquals(0, request.requestCode);
        // A first refusal only finishes the activity: no dialog is shown, and "firstcheck" is
        // stored as false.
        first.onRequestPermissionsResult(0, request.requestedPermissions, denied(request));
        assertTrue(first.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prefs.getBoolean("firstcheck", true));

        // Because "firstcheck" is now false, a second refusal shows the explanation popup instead
        // of just closing.
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        second.onRequestPermissionsResult(0, request.requestedPermissions, denied(request));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        TextView explain = (TextView) popup.findViewById(R.id.permission_explain);
        assertTrue(explain.getText().toString().contains(app.getString(R.string.app_name)));
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click work is posted to the main looper and must run before the started
        // intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = next(shadowOf(second));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
        assertTrue(second.isFinishing());

        WelcomeActivity third = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(app).grantPermissions(STORAGE);
        // A new int array is all 0, which is PackageManager.PERMISSION_GRANTED, so each permission
        // reports granted.
        int[] granted = new int[STORAGE.length];
        third.onRequestPermissionsResult(0, STORAGE, granted);
        assertEquals(DrawActivity.class.getName(), next(shadowOf(third)).getComponent().getClassName());
        // A grant sets "firstcheck" back to true.
        assertTrue(prefs.getBoolean("firstcheck", false));
    }

    /**
     * Builds a result of PERMISSION_DENIED for each requested permission, sized to match the
     * request so that the lengths agree.
     */
    private static int[] denied(ShadowActivity.PermissionsRequest request) {
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        return results;
    }
}
