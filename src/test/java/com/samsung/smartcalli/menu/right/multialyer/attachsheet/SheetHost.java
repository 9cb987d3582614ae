/*
 * Builds a FragmentActivity that holds the three containers the attach sheet looks up, and grants
 * the permissions its pages check. It creates an InsertImageHandler wired back to this object as
 * both its insert callback and its expand callback. Tests call addAttachSheet on the handler and
 * then read the public fields. Each callback overwrites those fields with its latest arguments.
 * addImage writes through the content resolver, so the media provider must be registered before it
 * is called.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the attach sheet until the drawing screen hosts it: an activity with the three
 * containers the sheet looks up, the permissions granted, and an InsertImageHandler whose
 * callback records what reaches the layer panel.
 */
public class SheetHost implements InsertImageCallback, ExpandCallback {
    public FragmentActivity activity;
    public InsertImageHandler handler;

    /**
     * Start values of null and -1 show that no callback has set a field yet; tests assert a null
     * path after a camera bitmap, for instance.
     */
    public String path;
    public int type = -1;
    public int work = -1;
    public Drawable image;
    public Uri uri;
    /**
     * Boolean rather than boolean, so null marks a state never reported.
     */
    public Boolean visible;
    public int height = -1;
    public Boolean expanded;

    public SheetHost() throws Exception {
        // MediaManager is a process singleton; each test starts with a new one.
        Field instance = MediaManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so set takes a null target object.
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application before the activity is built, so checks made while the sheet
        // sets up find them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through its opening lifecycle to the resumed state.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // Each container fills the root and carries one of the ids the sheet and its pages find
        // views by.
        for (int id : new int[]{R.id.webview_container, R.id.texture_select_view_container, R.id.attach_view_fragment_container}) {
            FrameLayout container = new FrameLayout(activity);
            container.setId(id);
            root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        activity.setContentView(root);
        // The window manager's part: it tells the window its app is visible, which makes the
        // views' window visibility VISIBLE (the sheet's layout watcher needs it).
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Runs what setting the content view and the visibility change posted before the handler
        // is created.
        shadowOf(Looper.getMainLooper()).idle();
        handler = new InsertImageHandler(activity);
        handler.setExpandCallback(this);
        handler.attachActivity(activity);
        handler.setCallback(this);
    }

    /**
     * A device image: a file under the external storage's DCIM/Camera and its MediaStore row.
     */
    public String addImage(String name, long dateTaken) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs returns false when an earlier call already made the folder; the result is not
        // needed.
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.WIDTH, 64);
        values.put(MediaStore.Images.Media.HEIGHT, 48);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        // Goes through the resolver to the provider registered for the media authority, which
        // notifies observers of the new row; the returned URI is not kept.
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Tests compare this path with the one a callback receives.
        return file.getPath();
    }

    @Override
    public void onPathSelected(String path, int width, int height) {
        // The two ints land in type and work, the same fields onBitmapAdded and onUriAdded fill,
        // so asserts read all three callbacks the same way.
        this.path = path;
        this.type = width;
        this.work = height;
    }

    @Override
    public void onBitmapAdded(String path, int type, int work, Drawable image) {
        this.path = path;
        this.type = type;
        this.work = work;
        this.image = image;
    }

    @Override
    public void onUriAdded(Uri uri, int type, int work, Drawable image) {
        // The drawable is not stored, so image keeps whatever an earlier bitmap callback left.
        this.uri = uri;
        this.type = type;
        this.work = work;
    }

    @Override
    public void onSheetVisibilityChanged(boolean visible, int height) {
        this.visible = visible;
        this.height = height;
    }

    @Override
    public void onSheetHeightChanged(int height) {
    }

    @Override
    public void onExpandStateChanged(boolean isExpanded) {
        expanded = isExpanded;
    }
}
