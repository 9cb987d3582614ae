/*
 * Tests PostDialog, the dialog that appears after uploadImage is called for a signed-in client.
 * setUp signs in a fresh user, writes a 300x200 PNG and starts uploadImage with a callback that
 * stores the error and resource. It then fetches the dialog through PostDialog.getInstance and
 * waits until it is showing. The tests work the widgets through package-visible fields, and the
 * upload callback reports the outcome of confirm or cancel.
 */
package com.samsung.android.penup.internal.dialog;

import static com.samsung.android.penup.PenupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.ArtworkApi;
import com.samsung.android.penup.DrawableIds;
import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.PenupTestSupport;
import com.samsung.android.penup.PenupTestSupport.Connection;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.model.Artwork;
import com.samsung.android.penup.model.Duplicable;
import com.samsung.android.penup.standin.PenupServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The post dialog's parts. */
@RunWith(RobolectricTestRunner.class)
public class PostDialogTest {
    private PenupServer server;
    private PenupClient client;
    private String user;
    private PostDialog dialog;
    /**
     * result and posted stay null until the upload callback runs, so waitFor on a non-null result
     * marks the end of the upload or of its cancellation.
     */
    private ApiError result;
    private Duplicable posted;

    @Before
    public void setUp() throws Exception {
        server = PenupTestSupport.setUpHost();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Connection connection = new Connection();
        client = PenupTestSupport.client(activity, connection);
        user = "erin" + System.nanoTime();
        PenupTestSupport.signIn(client, connection, user);
        File png = PenupTestSupport.writePng(new File(activity.getFilesDir(), "p.png"), 300, 200);

        ArtworkApi.uploadImage(client, Uri.fromFile(png), new ResourceCallback() {
            @Override
            public void onResult(ApiError error, Duplicable resource) {
                result = error;
                posted = resource;
            }
        });
        // The dialog appears asynchronously after uploadImage, hence the wait for isShowing.
        dialog = PostDialog.getInstance(client);
        waitFor(() -> dialog.isShowing());
    }

    @Test
    public void formIsFilledAndPostedToTheChosenCollection() {
        // Loaded: the preview, the spinner with "Add Collection" and the user's collection selected.
        android.widget.ImageView preview = PenupTestSupport.find(dialog.getWindow().getDecorView(), android.widget.ImageView.class);
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap() != null);
        // Two entries: "Add Collection" at 0 and the new account's single collection at 1, which
        // starts selected.
        assertEquals(2, dialog.collectionAdapter.getCount());
        assertEquals("Add Collection", dialog.collectionAdapter.getItem(0).getUrl());
        assertEquals(1, dialog.collectionSpinner.getSelectedItemPosition());

        String title = "Harbour at dawn, with the fishing boats coming home";
        dialog.titleEdit.setText(title);
        // The title is 51 characters long, and the field keeps only the first 45.
        assertEquals(title.substring(0, 45), dialog.titleEdit.getText().toString());
        dialog.descriptionEdit.setText("blue ");
        // One click turns downloadable off: the tag becomes FALSE, the text takes the unselected
        // colour, and the artwork is posted with downloadable false.
        dialog.wallpaperText.performClick();
        assertEquals(Boolean.FALSE, dialog.wallpaperText.getTag());
        assertEquals(ContextCompat.getColor(dialog.context, DrawableIds.set_as_downloadable_unselected),
                dialog.wallpaperText.getCurrentTextColor());
        confirmButton().performClick();
        waitFor(() -> result != null);

        assertTrue(result.isSuccess());
        assertFalse(dialog.isShowing());
        PenupServer.Artwork artwork = server.artworks().get(server.artworks().size() - 1);
        assertEquals(title.substring(0, 45), artwork.title);
        assertEquals("blue ", artwork.description);
        assertFalse(artwork.downloadable);
        assertEquals(server.account(user).collections.get(0).id, artwork.collection.id);
        assertEquals(title.substring(0, 45), ((Artwork) posted).getTitle());
    }

    @Test
    public void hashtagButtonInsertsAHashAtTheCursor() {
        dialog.descriptionEdit.setText("cat  dog");
        // Position 4 lies between the two spaces of "cat  dog", so the inserted '#' gives "cat #
        // dog", and the description field keeps focus.
        dialog.descriptionEdit.setSelection(4);
        tagButton().performClick();
        assertEquals("cat # dog", dialog.descriptionEdit.getText().toString());
        assertTrue(dialog.descriptionEdit.hasFocus());
    }

    @Test
    public void addCollectionCreatesAndSelectsIt() {
        // Choosing position 0 opens CollectionNameDialog instead of selecting a collection.
        dialog.collectionSpinner.setSelection(0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CollectionNameDialog);
        CollectionNameDialog nameDialog = (CollectionNameDialog) ShadowDialog.getLatestDialog();

        // A submit with an empty name leaves the name dialog open.
        nameDialog.submitButton.performClick();
        assertTrue(nameDialog.isShowing());
        nameDialog.nameEdit.setText("Harbours");
        nameDialog.submitButton.performClick();
        // After creation the adapter holds three entries, and the new collection sits at position
        // 1 ahead of the older one; the wait covers the asynchronous create call.
        waitFor(() -> dialog.collectionAdapter.getCount() == 3 && dialog.collectionSpinner.getSelectedItemPosition() == 1);

        assertEquals("Harbours", dialog.collectionAdapter.getItem(1).getUrl());
        assertEquals("Harbours", server.account(user).collections.get(0).name);
        // For a Category, getName holds the server's collection id and getUrl holds the name.
        assertEquals(server.account(user).collections.get(0).id, dialog.collections.get(1).getName());
    }

    @Test
    public void cancellingReportsError8000() {
        // Cancel ends the pending upload with code 8000 and no resource, and closes the dialog.
        dialog.cancelButton.performClick();
        waitFor(() -> result != null);

        assertEquals(8000, result.getCode());
        assertNull(posted);
        assertFalse(dialog.isShowing());
    }

    /**
     * The confirm button is taken as the last child of the cancel button's row, so this lookup
     * depends on that row's layout.
     */
    private Button confirmButton() {
        android.view.ViewGroup row = (android.view.ViewGroup) dialog.cancelButton.getParent();
        return (Button) row.getChildAt(row.getChildCount() - 1);
    }

    /**
     * The hashtag button is taken as the second child of the description field's row.
     */
    private android.widget.ImageView tagButton() {
        android.view.ViewGroup row = (android.view.ViewGroup) dialog.descriptionEdit.getParent();
        return (android.widget.ImageView) row.getChildAt(1);
    }
}
