/*
 * Runs AboutActivity against a local AppStoreServer whose latest version each test sets, and
 * checks the version line, the update notice and button, the store link and the licence screen.
 * Before each test the ActivityHelper singleton is cleared and the server's url is written to the
 * preferences; after each test the server is stopped. openAbout waits for the load thread and then
 * drains the main looper, so its result is on screen before any assertion.
 */
package com.samsung.smartcalli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.ActivityHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import appstore.AppStoreServer;

/** About screen, update check against the app store stand-in, licences. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AppStoreServer store;

    @Before
    public void pointAtStore() throws Exception {
        // Sets ActivityHelper's static instance field to null by reflection, so nothing an earlier
        // test left in it reaches this test's activity.
        Field instance = ActivityHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        store = new AppStoreServer(0, null);
        // The url is committed under appStoreUrl in ArtCanvasPrefsFile before any activity is
        // built; the version assertions depend on the update check reaching this server.
        RuntimeEnvironment.getApplication().getSharedPreferences("ArtCanvasPrefsFile", 0).edit()
                .putString("appStoreUrl", store.url()).commit();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    private AboutActivity openAbout() throws InterruptedException {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Waits up to 10 s for each live AboutLoadThread; one that has already ended is not in the
        // set and needs no wait. The idle that follows runs what it posted to the main looper.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof AboutLoadThread) {
                t.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newerVersionShowsNoticeAndUpdateButton() throws Exception {
        // 2.0 is newer than the 1.0 in the version line, so the notice and the update button must
        // appear.
        store.setLatestVersion("2.0");
        AboutActivity activity = openAbout();
        assertEquals("About ArtCanvas", ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Version : 1.0", ((TextView) activity.findViewById(R.id.id_version)).getText().toString());
        assertEquals(activity.getString(R.string.a_new_version_is_available_body),
                ((TextView) activity.findViewById(R.id.id_updateNotice)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_updateButton).getVisibility());

        // This local Intent hides the store field from here on; it is given a resolving activity
        // so the button's click has a target, and the started intent must carry the same data uri.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/com.samsung.smartcalli"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.sec.android.app.samsungapps";
        storeApp.activityInfo.name = "Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        activity.findViewById(R.id.id_updateButton).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(store.getData(), started.getData());
    }

    @Test
    public void sameOrUnknownVersionShowsNoUpdate() throws Exception {
        // null leaves the server with no version to report; both it and an equal version must keep
        // the button gone and the notice empty, each round with a freshly built activity.
        for (String latest : new String[] {"1.0", null}) {
            store.setLatestVersion(latest);
            AboutActivity activity = openAbout();
            assertEquals(View.GONE, activity.findViewById(R.id.id_updateButton).getVisibility());
            assertEquals("", ((TextView) activity.findViewById(R.id.id_updateNotice)).getText().toString());
        }
    }

    @Test
    public void licencesOpenFromAbout() throws Exception {
        AboutActivity activity = openAbout();
        activity.findViewById(R.id.opensource).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiscensesActivity.class.getName(), next.getComponent().getClassName());
        LiscensesActivity licences = Robolectric.buildActivity(LiscensesActivity.class, next).setup().get();
        ScrollView scroll = (ScrollView) ((ViewGroup) licences.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        assertTrue(text.contains("Universal Image Loader 1.9.5"));
        assertTrue(text.contains("Glide 3.7.0"));
        assertTrue(text.contains("Apache License"));
    }
}
