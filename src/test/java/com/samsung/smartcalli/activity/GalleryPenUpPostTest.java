/*
 * Robolectric tests that post a gallery painting to the art service through the gallery screen's
 * toolbar, against the server returned by PenupTestSupport.setUpHost. setUp empties the project
 * directory, clears two singletons and the gallery's static selection, runs AsyncTasks inline and
 * writes one painting before launching the gallery. The helpers then act like a user: the post
 * item switches to select mode, the first thumbnail is tapped, and the post item is tapped again
 * to open the post dialog. Each test fills or inspects that dialog, then checks the toast and the
 * artworks the server recorded. find and button search a dialog's view tree for the widgets to
 * drive.
 */
package com.samsung.smartcalli.activity;

import static com.samsung.android.penup.PenupTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.samsung.android.penup.PenupTestSupport;
import com.samsung.android.penup.standin.PenupServer;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.FileUtil;
import com.samsung.smartcalli.utility.common.LaunchChecker;
import com.samsung.smartcalli.utility.common.RestorePrefs;
import com.samsung.smartcalli.utility.common.StoragePaths;
import com.samsung.smartcalli.utility.customview.ItemViewHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** A painting of the gallery is posted to the art service. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPenUpPostTest {
    /**
     * Project directory that each test empties and then fills with exactly one painting, so the
     * gallery lists a single project.
     */
    private final File dir = new File(StoragePaths.projectDir);
    private PenupServer server;
    private GalleryPageRecyclerViewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Keeps the server so tests can read the artworks it received and change how it issues
        // tokens.
        server = PenupTestSupport.setUpHost();
        FileUtil.deleteRecursively(dir);
        // Sets the private static "instance" field of both singletons to null by reflection, so
        // each test builds them again from its own application instead of reusing one made in an
        // earlier test.
        for (Class<?> c : new Class<?>[] {LaunchChecker.class, RestorePrefs.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // These statics outlive the activity, so a selection or action left by an earlier test is
        // reset to none and 0.
        GalleryPageRecyclerViewActivity.selectedIndex = -1;
        GalleryPageRecyclerViewActivity.actionType = 0;
        // AsyncTasks run on the calling thread, so background work is done as soon as it is
        // started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 60 by 40 PNG serves as the painting's image; the first test compares the uploaded
        // bytes with this file.
        PenupTestSupport.writePng(new File(dir, "harbour.aci"), 60, 40);
        // The companion file holds only the two leading bytes of a zip archive.
        Files.write(new File(dir, "harbour.act").toPath(), new byte[] {'P', 'K'});
        activity = Robolectric.buildActivity(GalleryPageRecyclerViewActivity.class).setup().get();
        // Fails with a clear message if the gallery closed itself right after launch, before any
        // list lookup is tried.
        assertFalse("gallery left for the drawing screen", activity.isFinishing());
        // The message lists the directory's files, which shows whether the painting was written.
        assertTrue("no list: " + java.util.Arrays.toString(dir.list()), activity.mGalleryPageRecyclerView != null);
        // Polls until the gallery has loaded the one painting, since later taps rely on adapter
        // position 0.
        waitFor(() -> activity.projectUris.size() == 1);
    }

    /** Taps the art-service item of the toolbar, as the user does. */
    private void tapPostItem() {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Runs the item through the toolbar's menu, so the activity's own handler receives it as
        // it would from a tap.
        menu.performIdentifierAction(R.id.action_penup, 0);
    }

    private void selectFirstPainting() {
        View list = activity.mGalleryPageRecyclerView;
        // The list has no size until it is measured and laid out: 1080 wide exactly, up to 1920
        // high, so that adapter position 0 has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ((ItemViewHolder) activity.mGalleryPageRecyclerView.findViewHolderForAdapterPosition(0)).thumbnail.performClick();
    }

    /** Post item, the first painting, post item again. */
    private void postFirstPainting() {
        // The first tap switches to select mode; the second tap, with a painting selected, starts
        // the post.
        tapPostItem();
        waitFor(() -> activity.getMode() == GalleryPageRecyclerViewActivity.SELECT_MODE);
        selectFirstPainting();
        tapPostItem();
    }

    /** The post dialog, its collections loaded. */
    private Dialog openPostDialog() {
        postFirstPainting();
        // The latest dialog counts only once it is showing and holds one Spinner, the collection
        // list, so an earlier dialog is never mistaken for the post dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Spinner.class).size() == 1);
        return ShadowDialog.getLatestDialog();
    }

    /** Posts to the default collection and waits for the message. */
    private void postToDefaultCollection(Dialog post) {
        // find returns views in tree order, so index 0 is the title field.
        List<EditText> fields = find(post.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("Harbour");
        Spinner collections = find(post.getWindow().getDecorView(), Spinner.class).get(0);
        // The collections load after the dialog opens; position 0 opens the name dialog, so
        // position 1 is the first existing collection.
        waitFor(() -> collections.getCount() == 2);
        collections.setSelection(1);
        // Clears earlier toasts; in the session test the first post's message would otherwise end
        // the second wait at once.
        ShadowToast.reset();
        button(post, "Post").performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Upload complete.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectedPaintingIsPostedWithANewCollection() throws Exception {
        // The nanoTime suffix gives each run a new account name.
        PenupTestSupport.installLoginService("gina" + System.nanoTime());
        Dialog post = openPostDialog();
        List<EditText> fields = find(post.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("Harbour");
        // The "#sea" hashtag in the description is expected to come back as the artwork's tag.
        fields.get(1).setText("Boats at dawn #sea");
        // Position 0 opens a second dialog for a collection name; the wait below detects it as the
        // latest dialog no longer being the post dialog.
        find(post.getWindow().getDecorView(), Spinner.class).get(0).setSelection(0);
        waitFor(() -> ShadowDialog.getLatestDialog() != post);
        Dialog name = ShadowDialog.getLatestDialog();
        find(name.getWindow().getDecorView(), EditText.class).get(0).setText("Ports");
        button(name, "Submit").performClick();
        // After Submit the spinner holds three entries with position 1 selected, which the
        // assertions below expect to be the new "Ports" collection.
        waitFor(() -> find(post.getWindow().getDecorView(), Spinner.class).get(0).getSelectedItemPosition() == 1
                && find(post.getWindow().getDecorView(), Spinner.class).get(0).getCount() == 3);
        button(post, "Post").performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Upload complete.", ShadowToast.getTextOfLatestToast());
        // The newest artwork on the server is the one just posted.
        PenupServer.Artwork artwork = server.artworks().get(server.artworks().size() - 1);
        assertEquals("Harbour", artwork.title);
        assertEquals("Boats at dawn #sea", artwork.description);
        assertEquals("sea", artwork.tagName);
        assertEquals("Ports", artwork.collection.name);
        assertArrayEquals(Files.readAllBytes(new File(dir, "harbour.aci").toPath()), artwork.image);
        // A finished post leaves select mode.
        assertEquals(GalleryPageRecyclerViewActivity.NORMAL_MODE, activity.getMode());
        // The temporary PNG written for sharing must be gone after the upload.
        assertFalse(new File("/data/data/com.samsung.smartcalli/files/ArtCanvas/temp_share.png").exists());
    }

    @Test
    public void userWithoutCollectionsIsAskedToNameOne() throws Exception {
        String user = "ines" + System.nanoTime();
        // Signs the user in on the server with a token that lasts 3600 seconds, one hour.
        server.issueToken("client", user, "", 3600);
        // Empties the account's collections, so the post dialog has none to offer.
        server.account(user).collections.clear();
        PenupTestSupport.installLoginService(user);
        postFirstPainting();

        // the spinner holds only the create item, which opens the name dialog
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Spinner.class).isEmpty()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).size() == 1);
    }

    @Test
    public void postingAgainAfterTheSessionEndedSignsInAgainAndPosts() throws Exception {
        PenupTestSupport.installLoginService("hana" + System.nanoTime());
        int before = server.artworks().size();
        // Tokens issued during the first post live 3 seconds, and the 3000 ms sleep below waits
        // out that lifetime, so the second post meets an ended session.
        server.tokenSeconds = 3;
        postToDefaultCollection(openPostDialog());
        waitFor(() -> activity.getMode() == GalleryPageRecyclerViewActivity.NORMAL_MODE);
        // The token issued when signing in again lasts an hour, so it cannot run out during the
        // rest of the test.
        server.tokenSeconds = 3600;
        Thread.sleep(3000);

        // the session has ended: the post item signs in again, and the dialog is the one built before
        postToDefaultCollection(openPostDialog());
        // One new artwork for each of the two posts.
        assertEquals(before + 2, server.artworks().size());
    }

    @Test
    public void offlinePostShowsTheNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapPostItem();
        waitFor(() -> activity.getMode() == GalleryPageRecyclerViewActivity.SELECT_MODE);
        selectFirstPainting();

        tapPostItem();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.drawing_penup_msg_network_error), ShadowToast.getTextOfLatestToast());
        // After the error the post item is enabled again, so the user can retry.
        assertEquals(true, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_penup).isEnabled());
    }

    /**
     * Returns the first button in tree order whose text matches ignoring case, such as "POST" for
     * "Post", and throws AssertionError naming the text if none does.
     */
    private static Button button(Dialog dialog, String text) {
        for (Button b : find(dialog.getWindow().getDecorView(), Button.class)) {
            if (b.getText().toString().equalsIgnoreCase(text)) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
