package com.samsung.android.penup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.penup.internal.ServerUrls;
import com.samsung.android.penup.standin.PenupLoginService;
import com.samsung.android.penup.standin.PenupServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * What the host does for the art-service tests: runs the server stand-in on 127.0.0.1 (one per
 * test JVM; the SDK reads its URL from penup.server.url when ServerUrls loads), gives the app a
 * signing certificate, registers the sign-in service stand-in, and waits for answers.
 */
public final class PenupTestSupport {
    private static PenupServer server;

    private PenupTestSupport() {
    }

    public static synchronized PenupServer server() {
        if (server == null) {
            try {
                server = new PenupServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
            System.setProperty("penup.server.url", server.url());
        }
        return server;
    }

    /** The host's part before any SDK call: server running, certificate present. */
    public static PenupServer setUpHost() {
        PenupServer s = server();
        // ServerUrls reads penup.server.url when it loads; if something loaded it earlier in this
        // sandbox, it still holds the real service's address.
        if (!ServerUrls.baseUrl.equals(s.url())) {
            ServerUrls.baseUrl = s.url();
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2a003020102")};
        return s;
    }

    /** Installs the art-service app's sign-in service stand-in, signed in as userName. */
    public static void installLoginService(String userName) {
        Intent intent = new Intent("com.sec.penup.account.LoginService");
        intent.setPackage("com.sec.penup");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.sec.penup", "com.sec.penup.account.LoginService"),
                new PenupLoginService(server().url(), userName));
    }

    /** No art-service app installed: the SDK falls back to the web sign-in. */
    public static void uninstallLoginService() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.sec.penup.account.LoginService");
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (HTTP
     * answers come from other threads).
     */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A PNG picture file of the given size. */
    public static File writePng(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        file.getParentFile().mkdirs();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /** Records what a ConnectionCallback is told. */
    public static class Connection implements ConnectionCallback {
        public int connected;
        public List<ApiError> errors = new ArrayList<ApiError>();

        @Override
        public void onConnected() {
            connected++;
        }

        @Override
        public void onError(ApiError error) {
            errors.add(error);
        }

        public boolean answered() {
            return connected > 0 || !errors.isEmpty();
        }
    }

    public static PenupClient client(Activity activity, ConnectionCallback callback) {
        return new ClientBuilder(activity).setClientId("PENUP_DEBUG_CLIENT_ID").setConnectionCallback(callback)
                .addScope(Scope.READ_MY_RESOURCES).addScope(Scope.READ_RESOURCES).addScope(Scope.POST_RESOURCES)
                .build();
    }

    /** Signs the client in through the sign-in service stand-in. */
    public static void signIn(PenupClient client, Connection connection, String userName) {
        installLoginService(userName);
        client.connect();
        waitFor(connection::answered);
        if (connection.connected == 0) {
            fail("sign-in failed: " + connection.errors.get(0).getCode());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
