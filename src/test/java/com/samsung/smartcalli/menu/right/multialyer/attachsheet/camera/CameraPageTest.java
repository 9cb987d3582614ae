/*
 * Exercises the attach sheet's camera page against two fake cameras, the back one with id 0 and
 * the front one with id 1, using DeviceCamera as the shadow of each Camera. setUp stores 0 as the
 * sheet's tab and adds the sheet. It then takes the CameraLayout that is the first child of the
 * camera fragment's view. Each test calls surfaceReady before expecting a preview. It then drives
 * the page with touch events, button clicks, call-state changes or the main looper's clock. It
 * checks the camera shadow, the page's fields and the host's callback fields.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.MediaStoreProvider;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.SheetHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera page previews the camera, focuses on a tap, zooms on a pinch (not on the
 * front camera), switches cameras, stops for a video call and inserts a taken picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class CameraPageTest {
    private SheetHost host;
    /**
     * Read through package-visible fields such as mCameraView, which the page clears while a call
     * holds the camera and sets again afterwards.
     */
    private CameraLayout page;

    private void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The TextureView's part: its surface becomes available.
     */
    private CameraTextureView surfaceReady() {
        CameraTextureView view = page.mCameraView;
        // Calls the listener method directly with the page's width and height as the surface size.
        // It uses whatever mCameraView holds at that moment, so a second call after a camera
        // switch targets the view present then.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), page.getWidth(), page.getHeight());
        return view;
    }

    private DeviceCamera camera() {
        // Reads the shadow of the camera the control holds at call time, so after a switch it
        // returns the front camera's shadow.
        return Shadow.extract(page.mCameraView.cameraControl.camera);
    }

    @Before
    public void setUp() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Ids 0 and 1 are what getLastOpenedCameraId reports in the tests below.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        host = new SheetHost();
        // Added to SheetHost's grants for the telephony call state that the video-call test
        // changes.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // commit writes synchronously, so tab 0 is stored before the sheet is added.
        host.activity.getSharedPreferences("Settings", 0).edit().putInt("settings_attachsheet_tab", 0).commit();
        host.handler.addAttachSheet(200, null);
        idle(500);
        // The fragment's view is a container whose first child is the CameraLayout.
        page = (CameraLayout) ((ViewGroup) host.handler.getAttachSheetFragment().getFragment(0).getView()).getChildAt(0);
    }

    @Test
    public void previewRunsOnTheBackCamera() {
        assertNotNull(page.mCameraView);
        surfaceReady();
        idle(100);
        // Id 0 is the back camera registered in setUp, so the page opened that one first.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(camera().isPreviewing());
        assertEquals(CameraAction.START, page.mCameraState);
    }

    /**
     * Builds one event with a pointer per row of points, ids 0 to n-1, each at pressure and size
     * 1. The down time is shared and the event time is the current uptime. The trailing arguments
     * set meta state, button state, x and y precision of 1, device id, edge flags, source and
     * flags.
     */
    private static MotionEvent event(long down, int action, float[][] points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Two fingers on the preview, moving apart from 100 px to 300 px.
     */
    private void pinch(View view) {
        // All events of the gesture share this down time.
        long down = SystemClock.uptimeMillis();
        float cy = 100;
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, new float[][]{{110, cy}}));
        // The action carries pointer index 1 in its index bits, so the second finger is the one
        // going down.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][]{{110, cy}, {210, cy}}));
        // Each step moves each finger 10 px outward, widening the gap by 20. Step 1 gives 100 and
        // 220, 120 apart; step 10 gives 10 and 310, 300 apart. The 16 ms idle spaces the event
        // times and runs posted work as real frames would.
        for (int step = 1; step <= 10; step++) {
            idle(16);
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, new float[][]{{110 - 10 * step, cy}, {210 + 10 * step, cy}}));
        }
        // Pointer index 1 lifts first, then the remaining finger ends the gesture.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][]{{10, cy}, {310, cy}}));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, new float[][]{{10, cy}}));
    }

    @Test
    public void tapFocusesThereAndShowsTheFocusRing() {
        CameraTextureView view = surfaceReady();
        long down = SystemClock.uptimeMillis();
        // Down at (60, 80) and up at (62, 81): the drift of 2 px and 1 px is small enough to count
        // as a tap.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, new float[][]{{60, 80}}));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, new float[][]{{62, 81}}));

        // The request must use auto focus mode with exactly one focus area.
        assertTrue(camera().hasRequestedAutoFocus());
        Camera.Parameters parameters = page.mCameraView.cameraControl.camera.getParameters();
        assertEquals("auto", parameters.getFocusMode());
        assertEquals(1, parameters.getFocusAreas().size());
        // The ring is the focus view's first child and shows as soon as the tap lands.
        View ring = page.mMultitouchFocusView.getChildAt(0);
        assertEquals(View.VISIBLE, ring.getVisibility());

        // The camera reports the focus done: the ring grows back and goes.
        camera().invokeAutoFocusCallback(true, page.mCameraView.cameraControl.camera);
        idle(1000);
        assertEquals(View.INVISIBLE, ring.getVisibility());
    }

    @Test
    public void pinchZoomsTheBackCameraAndTheSwitchedFrontCameraRefuses() {
        pinch(surfaceReady());
        int zoom = page.mCameraView.cameraControl.camera.getParameters().getZoom();
        // Only a positive zoom is required, not a particular level.
        assertTrue("zoom " + zoom, zoom > 0);

        idle(500);
        page.mButtonLayout.findViewById(R.id.switch_camera).performClick();
        // The switch reopened the camera with id 1, the front one.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The surface is reported again for the view present after the switch before the preview
        // is checked.
        surfaceReady();
        assertTrue(camera().isPreviewing());

        pinch(page.mCameraView);
        // The front camera refuses: a toast with the cannot-zoom text, and the zoom stays at 0.
        assertEquals(host.activity.getString(R.string.camera_cannot_zoom), ShadowToast.getTextOfLatestToast().toString());
        assertEquals(0, page.mCameraView.cameraControl.camera.getParameters().getZoom());
    }

    @Test
    public void videoCallStopsTheCameraAndItsEndRestartsIt() {
        surfaceReady();
        CameraFragment fragment = (CameraFragment) host.handler.getAttachSheetFragment().getFragment(0);
        // Kept before the state changes, because mCameraView is cleared and this reference is then
        // the only way to reach the released camera's shadow.
        Camera camera = page.mCameraView.cameraControl.camera;

        // What the call-state receiver reports while a video call holds the camera.
        fragment.updateCallingState(2);
        assertNull(page.mCameraView);
        assertTrue(((DeviceCamera) Shadow.extract(camera)).isReleased());
        assertEquals(View.GONE, page.mButtonLayout.getVisibility());
        assertEquals(host.activity.getString(R.string.camera_open_fail_calling),
                ((TextView) page.findViewById(R.id.error_textview)).getText().toString());

        // The call ends: the telephony service reports the idle state.
        shadowOf((TelephonyManager) host.activity.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle(500);
        // Half a second of test clock after the idle state lets the page build a new view and
        // start again.
        assertNotNull(page.mCameraView);
        assertEquals(View.VISIBLE, page.mButtonLayout.getVisibility());
        assertEquals(CameraAction.START, page.mCameraState);
    }

    @Test
    public void shutterInsertsThePictureAndSavesItToTheDevice() throws Exception {
        // The "Loading" dialog's spinner never ends; frames then run only as the test's clock
        // moves.
        ShadowChoreographer.setPaused(true);
        surfaceReady();
        page.mButtonLayout.findViewById(R.id.take_picture).performClick();
        // Each round sleeps 20 ms so other threads can work, then runs 50 ms of main-looper tasks.
        // It stops once onBitmapAdded has set host.image, or after 500 rounds, about 10 s of real
        // sleep.
        for (int i = 0; i < 500 && host.image == null; i++) {
            Thread.sleep(20);
            idle(50);
        }

        assertNotNull(host.image);
        // Type 1 with a null path is the camera's result, against type 2 on the gallery page and 3
        // on the others page.
        assertEquals(1, host.type);
        assertNull(host.path);
        // The handed-over bitmap must still be usable; the check is repeated after the save below.
        assertFalse(((android.graphics.drawable.BitmapDrawable) host.image).getBitmap().isRecycled());
        // The preview runs again.
        assertTrue(camera().isPreviewing());

        // The saved copy lands in DCIM/Camera and in the media store.
        Cursor cursor = null;
        // No image was added in this test, so the first row to appear is the saved picture. A
        // cursor with no rows is closed before the next try.
        for (int i = 0; i < 500; i++) {
            cursor = host.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor.getCount() > 0) {
                break;
            }
            cursor.close();
            Thread.sleep(20);
            idle(50);
        }
        assertTrue(cursor.moveToFirst());
        String saved = cursor.getString(0);
        cursor.close();
        // The path must name a DCIM/Camera folder, and the file must exist on disk as well as in
        // the table.
        assertTrue(saved, saved.contains("/DCIM/Camera/"));
        assertTrue(new File(saved).exists());
        // Saving must not have recycled the bitmap the host still holds.
        assertFalse(((android.graphics.drawable.BitmapDrawable) host.image).getBitmap().isRecycled());
    }

    @Test
    public void leavingTheCameraTabStopsThePreviewAfterTwentySeconds() {
        ShadowChoreographer.setPaused(true);
        surfaceReady();
        TabLayout tabs = (TabLayout) host.activity.findViewById(R.id.attach_sheet_tab_container);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The drawing's part: the pager's smooth scroll advances as frames draw.
        View pager = host.handler.getAttachSheetFragment().viewPager;
        // Sixty frames of 16 ms, about one second of test clock, with computeScroll called once
        // per frame as a draw would call it.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            pager.computeScroll();
        }
        assertEquals(1, host.handler.getAttachSheetFragment().viewPager.getCurrentItem());
        // Leaving the tab does not stop the preview at once.
        assertTrue(camera().isPreviewing());

        // After 20 s of test clock the page must be in STOP and the camera no longer previewing.
        idle(20000);
        assertEquals(CameraAction.STOP, page.mCameraState);
        assertFalse(camera().isPreviewing());
    }
}
