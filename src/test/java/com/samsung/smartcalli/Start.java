package com.samsung.smartcalli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app's start command (not a test: surefire's default includes skip it):
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * Launches the manifest's launcher activity as a tap on the app icon does, allows the permissions
 * it asks for (-Dstart.user=refuses: refuses them, and taps the icon once more), follows the activities it starts and, where a screen starts nothing, goes forward as
 * a user would (Next, then Start; -Dstart.user=skips: Skip; elsewhere Back, once). Each screen is saved as target/screens/NN-Name.png and its
 * visible texts are printed. A screen's GLSurfaceView gets the GL thread's part done (GlThread).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** -Dstart.user=allows (default), refuses (denies the permissions, launching twice) or skips (the guide). */
    private static final String USER = System.getProperty("start.user", "allows");
    private static final List<String> FORWARD = "skips".equals(USER) ? Arrays.asList("skip") : Arrays.asList("next", "start");
    private int shot;
    private Activity current;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Choreographer frames run as the clock reaches them, so animations take their own time
        ShadowChoreographer.setPaused(true);
        new File("target/screens").mkdirs();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        Intent next = new Intent(launcher).setClassName(app, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int launches = 1;
        for (int screens = 0; next != null && screens < 10; screens++) {
            System.out.println("== start " + next.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            current = activity;
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null) {
                boolean allows = !"refuses".equals(USER);
                System.out.println((allows ? "   allows " : "   refuses ") + Arrays.toString(request.requestedPermissions));
                int[] results = new int[request.requestedPermissions.length];
                if (allows) {
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            next = started(shadow);
            boolean shown = false;
            for (int taps = 0; next == null && !activity.isFinishing() && taps < 5; taps++) {
                show(activity);
                shown = true;
                View forward = forward(activity.getWindow().getDecorView());
                if (forward == null) {
                    // Nothing leads on: the user goes back, once.
                    if (taps == 0) {
                        System.out.println("   presses Back");
                        activity.onBackPressed();
                        idle(1000);
                        next = started(shadow);
                    }
                    break;
                }
                System.out.println("   taps " + label(forward));
                forward.performClick();
                shown = false;
                idle(1000);
                next = started(shadow);
            }
            if (!activity.isFinishing() && !shown) {
                show(activity);
            }
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
                if (next == null && screens == 0 && launches++ < 2) {
                    System.out.println("   closed; the user taps the icon again");
                    next = new Intent(launcher).setComponent(activity.getComponentName());
                }
            }
        }
    }

    /** The next activity of this app the screen started (skipping the permission dialog's). */
    private static Intent started(ShadowActivity shadow) {
        Intent intent;
        do {
            intent = shadow.getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Lets the screen settle, does the GL thread's part, saves the PNG and prints the texts. */
    private void show(Activity activity) throws Exception {
        idle(4500);
        View root = activity.getWindow().getDecorView();
        drawGl(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        String name = String.format("%02d-%s", shot++, activity.getClass().getSimpleName());
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("-- screen " + name + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        printTexts(root);
    }

    /** Runs the main looper for ms, drawing a frame of the screen every 16 ms as a device does. */
    private void idle(long ms) {
        View root = current.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private static void drawGl(View view) throws Exception {
        if (view instanceof GLSurfaceView && view.getWidth() > 0) {
            Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
            field.setAccessible(true);
            GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(view);
            if (renderer != null) {
                new GlThread(renderer).surface(view.getWidth(), view.getHeight()).frames(1);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                drawGl(group.getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || view.getAlpha() == 0f || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** A shown, clickable view whose text or description says Next or Start. */
    private static View forward(View view) {
        if (!view.isShown() || view.getAlpha() == 0f) {
            return null;
        }
        if (view.isClickable() && FORWARD.contains(label(view).toLowerCase())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = forward(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String label(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        return text == null ? "" : text.toString();
    }
}
