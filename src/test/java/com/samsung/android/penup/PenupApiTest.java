/*
 * Drives ArtworkApi and CollectionApi through a signed-in PenupClient against the local
 * PenupServer, then checks both what the server stored and what the callbacks returned. setUp
 * prepares the host, builds an activity and a client, and signs in as a fresh user. Every call
 * answers asynchronously, so each test polls with waitFor until its callback has written a result.
 */
package com.samsung.android.penup;

import static com.samsung.android.penup.PenupTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.samsung.android.penup.PenupTestSupport.Connection;
import com.samsung.android.penup.model.Artwork;
import com.samsung.android.penup.model.Category;
import com.samsung.android.penup.model.Duplicable;
import com.samsung.android.penup.standin.PenupServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's public calls against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PenupApiTest {
    private PenupServer server;
    private PenupClient client;
    private String user;

    /**
     * Keeps the last error and resource given to onResult. Success is also reported as an ApiError
     * whose isSuccess is true, so a non-null error means the call has answered, whatever the
     * outcome.
     */
    static class Result implements ResourceCallback {
        ApiError error;
        Duplicable resource;

        @Override
        public void onResult(ApiError error, Duplicable resource) {
            this.error = error;
            this.resource = resource;
        }
    }

    @Before
    public void setUp() {
        server = PenupTestSupport.setUpHost();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Connection connection = new Connection();
        client = PenupTestSupport.client(activity, connection);
        // The nanoTime suffix gives each test its own account, because PenupTestSupport keeps one
        // server for the whole JVM and would otherwise share accounts between tests.
        user = "carol" + System.nanoTime();
        PenupTestSupport.signIn(client, connection, user);
    }

    @Test
    public void uploadArtworkSendsImageAndMetadata() throws Exception {
        File png = PenupTestSupport.writePng(new File(client.getContext().getFilesDir(), "pic.png"), 40, 20);
        // A new account already owns one collection; its id, passed as the source URL, is where
        // the server files the artwork.
        String collectionId = server.account(user).collections.get(0).id;
        Artwork artwork = new Artwork();
        artwork.setTitle("Sunset");
        artwork.setDescription("evening #red #sky");
        artwork.setSourceUrl(collectionId);
        artwork.setDownloadable(false);
        Result result = new Result();
        // Recording the count first lets the new artwork be found at index before, even when
        // earlier tests have already posted to the shared server.
        int before = server.artworks().size();

        ArtworkApi.uploadArtwork(client, artwork, Uri.fromFile(png), result);
        waitFor(() -> result.error != null);

        assertTrue(result.error.getMessage(), result.error.isSuccess());
        PenupServer.Artwork posted = server.artworks().get(before);
        assertEquals("Sunset", posted.title);
        assertEquals("evening #red #sky", posted.description);
        // Hashtags in the description come back as tags with the '#' removed and joined by commas:
        // "evening #red #sky" gives "red,sky".
        assertEquals("red,sky", posted.tagName);
        assertFalse(posted.downloadable);
        assertEquals(collectionId, posted.collection.id);
        assertEquals("pic.png", posted.fileName);
        assertArrayEquals(Files.readAllBytes(png.toPath()), posted.image);
        Artwork answer = (Artwork) result.resource;
        assertEquals("Sunset", answer.getTitle());
        assertEquals(collectionId, answer.getSourceUrl());
    }

    @Test
    public void createdCollectionsComeBackPageByPage() {
        Result created = new Result();
        CollectionApi.createCollection(client, "Flowers", created);
        waitFor(() -> created.error != null);
        assertTrue(created.error.isSuccess());
        Category flowers = (Category) created.resource;
        // For a Category the test reads the collection name through getUrl, and below the id
        // through getName.
        assertEquals("Flowers", flowers.getUrl());

        // Pages of one: follow the cursor until it is null.
        final List<Category> all = new ArrayList<Category>();
        // One-element arrays let the anonymous callback store values that the test thread reads
        // afterwards.
        final String[] cursor = {null};
        final boolean[] done = {false};
        ResourceListCallback pages = new ResourceListCallback() {
            @Override
            public void onResourceList(ApiError error, List list, String next) {
                assertTrue(error.isSuccess());
                all.addAll(list);
                cursor[0] = next;
                if (next == null) {
                    done[0] = true;
                } else {
                    // Each page requests the next one with the same callback, so the chain ends
                    // only when the server returns a null cursor.
                    CollectionApi.getCollectionList(client, 1, next, this);
                }
            }
        };
        CollectionApi.getCollectionList(client, 1, null, pages);
        waitFor(() -> done[0]);

        // With pages of one, two collections take two pages; the newly created "Flowers" comes
        // ahead of the account's initial "My collection".
        assertEquals(2, all.size());
        assertEquals(flowers.getName(), all.get(0).getName());
        assertEquals("Flowers", all.get(0).getUrl());
        assertEquals("My collection", all.get(1).getUrl());
        assertNull(cursor[0]);
    }
}
