/*
 * Covers the SDK's rules around requests. Bad arguments are refused with IllegalArgumentException
 * before anything is sent, and a missing session or scope is answered with an error code. Server
 * and network failures reach the callback, and ResponseTask parses raw response bodies. setUp
 * prepares the host and writes a small PNG into the activity's files directory for the upload
 * calls.
 */
package com.samsung.android.penup;

import static com.samsung.android.penup.PenupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.net.Uri;

import com.samsung.android.penup.PenupTestSupport.Connection;
import com.samsung.android.penup.internal.ServerUrls;
import com.samsung.android.penup.internal.response.ResponseTask;
import com.samsung.android.penup.internal.response.ResponseType;
import com.samsung.android.penup.model.Artwork;
import com.samsung.android.penup.standin.PenupServer;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The request and response rules of the art-service calls. */
@RunWith(RobolectricTestRunner.class)
public class PenupRulesTest {
    private PenupServer server;
    private Activity activity;
    private File png;

    @Before
    public void setUp() throws Exception {
        server = PenupTestSupport.setUpHost();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        png = PenupTestSupport.writePng(new File(activity.getFilesDir(), "a.png"), 10, 10);
    }

    /**
     * Passes only if the call throws IllegalArgumentException with exactly this message. Any other
     * exception propagates and fails the test, and a call that returns normally reaches fail,
     * whose AssertionError the catch does not swallow.
     */
    private static void assertRefused(Runnable call, String message) {
        try {
            call.run();
            fail("not refused: " + message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void invalidArgumentsAreRefusedBeforeAnyRequest() throws Exception {
        PenupClient client = PenupTestSupport.client(activity, new Connection());
        final Artwork artwork = new Artwork();
        // A 45-character title is accepted; together with the 46-character refusal below, this
        // fixes the limit at exactly 45.
        artwork.setTitle(repeat('t', 45));
        // The expected messages are copied character for character, including the double space,
        // because assertEquals compares them exactly.
        assertRefused(() -> artwork.setTitle(repeat('t', 46)), "The length of  'title' is greater than 45");
        assertRefused(() -> artwork.setDescription(repeat('d', 501)), "The length of  'description' is greater than 500");
        assertRefused(() -> CollectionApi.createCollection(client, "", new PenupApiTest.Result()),
                "The  'collectionName' is null or empty.");
        assertRefused(() -> CollectionApi.createCollection(client, repeat('c', 26), new PenupApiTest.Result()),
                "The length of  'collectionName' is greater than 25");
        assertRefused(() -> CollectionApi.getCollectionList(client, 101, null, (e, l, c) -> { }),
                "The  'maxResults' is less than 1 or greater than 100.");
        File jpeg = new File(activity.getFilesDir(), "a.jpeg");
        // The file keeps its PNG bytes under a .jpeg name, yet it is refused, so the check goes by
        // the file name and not by the content.
        png.renameTo(jpeg);
        assertRefused(() -> ArtworkApi.uploadImage(client, Uri.fromFile(jpeg), new PenupApiTest.Result()),
                "The 'imageUri' is neither a png file nor a jpg file.");
    }

    @Test
    public void missingSessionOrScopeIsAnsweredWithoutRequest() {
        PenupClient client = PenupTestSupport.client(activity, new Connection());
        PenupApiTest.Result noSession = new PenupApiTest.Result();
        // This client has not signed in, so the upload is answered with 3000.
        ArtworkApi.uploadImage(client, Uri.fromFile(png), noSession);
        waitFor(() -> noSession.error != null);
        assertEquals(3000, noSession.error.getCode());

        // This client is built with READ_RESOURCES alone; its upload is expected to answer 3100, a
        // code distinct from the missing-session 3000.
        PenupClient readOnly = new ClientBuilder(activity).setClientId("PENUP_DEBUG_CLIENT_ID")
                .setConnectionCallback(new Connection()).addScope(Scope.READ_RESOURCES).build();
        PenupApiTest.Result noScope = new PenupApiTest.Result();
        ArtworkApi.uploadImage(readOnly, Uri.fromFile(png), noScope);
        waitFor(() -> noScope.error != null);
        assertEquals(3100, noScope.error.getCode());
    }

    @Test
    public void serverAndNetworkFailuresReachTheCallback() {
        Connection connection = new Connection();
        PenupClient client = PenupTestSupport.client(activity, connection);
        PenupTestSupport.signIn(client, connection, "dave");

        // The server refuses an unknown collection: its code and message come from the error body.
        Artwork artwork = new Artwork();
        artwork.setTitle("x");
        artwork.setDescription("");
        // "nope" names no collection of this account, so the server refuses the upload; the code
        // and message checked below come from the server's error body.
        artwork.setSourceUrl("nope");
        artwork.setDownloadable(true);
        PenupApiTest.Result refused = new PenupApiTest.Result();
        ArtworkApi.uploadArtwork(client, artwork, Uri.fromFile(png), refused);
        waitFor(() -> refused.error != null);
        assertEquals(PenupServer.NOT_FOUND, refused.error.getCode());
        assertEquals("The collection does not exist.", refused.error.getMessage());
        assertNull(refused.resource);

        // Nothing listens at the address: network error 9000.
        String url = ServerUrls.baseUrl;
        ServerUrls.baseUrl = "http://127.0.0.1:1";
        try {
            PenupApiTest.Result unreachable = new PenupApiTest.Result();
            CollectionApi.createCollection(client, "Trees", unreachable);
            waitFor(() -> unreachable.error != null);
            assertEquals(9000, unreachable.error.getCode());
        } finally {
            ServerUrls.baseUrl = url;
        }
    }

    @Test
    public void responseBodiesAreParsedByTheirRules() {
        // Not JSON: internal server error 1000.
        PenupApiTest.Result garbage = new PenupApiTest.Result();
        // run is called on the test thread itself, so the callback has been filled before the
        // asserts and no waitFor is needed.
        new ResponseTask("<html>502</html>", ResponseType.ARTWORK, garbage).run();
        assertEquals(1000, garbage.error.getCode());

        // A result missing a field: the server's code and message, no data.
        PenupApiTest.Result partial = new PenupApiTest.Result();
        // The NEW_COLLECTION result carries only collectionId. The expected outcome is the
        // server's own code 0 with a null resource, not the parse error 1000.
        new ResponseTask("{\"code\":0,\"message\":\"OK\",\"result\":{\"collectionId\":\"c1\"}}",
                ResponseType.NEW_COLLECTION, partial).run();
        assertEquals(0, partial.error.getCode());
        assertNull(partial.resource);

        // A list whose pagination says "null" has no next page; a JSON null cursor is no cursor.
        final Object[] page = new Object[3];
        new ResponseTask("{\"code\":0,\"message\":\"OK\",\"result\":{\"collectionList\":[{\"collectionId\":\"c1\","
                + "\"collectionName\":\"A\",\"artworkCount\":1,\"followerCount\":0}],\"pagination\":{\"after\":null}}}",
                ResponseType.COLLECTION_LIST, (ResourceListCallback) (e, l, c) -> {
                    page[0] = e;
                    page[1] = l;
                    page[2] = c;
                }).run();
        assertEquals(true, ((ApiError) page[0]).isSuccess());
        assertEquals(1, ((List) page[1]).size());
        // "after": null in the pagination arrives as a null cursor, not as the string "null", so a
        // caller following pages stops here.
        assertNull(page[2]);
    }

    /**
     * Builds strings of exact lengths for the limit checks; n of 0 gives an empty string.
     */
    private static String repeat(char c, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(c);
        }
        return b.toString();
    }
}
