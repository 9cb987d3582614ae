/*
 * Exercises PenupClient.connect along both sign-in routes and their failures. When the login
 * service is installed, connect signs in through it. When it is missing, connect shows an
 * AuthDialogFragment, and the test does the browser's part itself: submitSignInPage fetches the
 * authorize page over HTTP, posts its form, and the redirect is handed to the WebView's client.
 * Each test then waits until the Connection recorder has answered and checks the error code,
 * isAuthorized and the server's accounts.
 */
package com.samsung.android.penup;

import static com.samsung.android.penup.PenupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.samsung.android.penup.PenupTestSupport.Connection;
import com.samsung.android.penup.standin.PenupServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signing in to the art service through its app or its web page, offline, and kept. */
@RunWith(RobolectricTestRunner.class)
public class PenupSignInTest {
    private PenupServer server;
    private Activity activity;
    /**
     * JUnit creates a new test instance for each test, so this recorder starts with no calls every
     * time.
     */
    private Connection connection = new Connection();

    @Before
    public void setUp() {
        server = PenupTestSupport.setUpHost();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void signsInThroughTheServiceAppAndKeepsTheSessionForTheNextStart() {
        PenupClient client = PenupTestSupport.client(activity, connection);
        assertFalse(client.isAuthorized());

        PenupTestSupport.installLoginService("ann");
        client.connect();
        waitFor(connection::answered);

        // connected counts onConnected calls, so 1 means the success was reported exactly once.
        assertEquals(1, connection.connected);
        assertTrue(client.isAuthorized());
        assertNotNull(server.account("ann"));

        // Next start: a new client finds the stored session and its token still works.
        PenupClient next = PenupTestSupport.client(activity, new Connection());
        assertTrue(next.isAuthorized());
        final ApiError[] answer = new ApiError[1];
        CollectionApi.getCollectionList(next, 10, null, (error, list, cursor) -> answer[0] = error);
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0].isSuccess());
    }

    @Test
    public void signsInThroughTheWebPageWhenTheServiceAppIsMissing() throws Exception {
        PenupTestSupport.uninstallLoginService();
        PenupClient client = PenupTestSupport.client(activity, connection);

        client.connect();
        // Without the service, connect opens the web dialog asynchronously, so the test polls the
        // fragment manager for the dialog's tag.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("AuthDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AuthDialogFragment");
        WebView webView = PenupTestSupport.find(dialog.getDialog().getWindow().getDecorView(), WebView.class);

        // The browser's part: load the authorize page, send its form, follow the redirect.
        String redirect = submitSignInPage(shadowOf(webView).getLastLoadedUrl(), "bob");
        assertTrue(redirect, redirect.startsWith("penup://success#access_token="));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        waitFor(connection::answered);

        assertEquals(1, connection.connected);
        assertTrue(client.isAuthorized());
        assertNotNull(server.account("bob"));
        // A successful web sign-in also removes the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void offlineConnectReportsNetworkError9000() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes connect answer 9000 and leaves the client
        // unauthorized.
        shadowOf(cm).setActiveNetworkInfo(null);
        PenupClient client = PenupTestSupport.client(activity, connection);

        client.connect();
        waitFor(connection::answered);

        assertEquals(9000, connection.errors.get(0).getCode());
        assertFalse(client.isAuthorized());
    }

    @Test
    public void declinedOrRefusedSignInsReportTheirCodes() throws Exception {
        // The user declines in the service app: 3002.
        PenupClient client = PenupTestSupport.client(activity, connection);
        // A null user name installs the service without a signed-in user; the result is expected
        // to be the decline code 3002.
        PenupTestSupport.installLoginService(null);
        client.connect();
        waitFor(connection::answered);
        assertEquals(3002, connection.errors.get(0).getCode());

        // On the web page an empty user name brings the server's error page: its code arrives.
        Connection web = new Connection();
        PenupTestSupport.uninstallLoginService();
        PenupClient webClient = PenupTestSupport.client(activity, web);
        webClient.connect();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("AuthDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AuthDialogFragment");
        WebView webView = PenupTestSupport.find(dialog.getDialog().getWindow().getDecorView(), WebView.class);
        // submitSignInPage still asserts a 302 for the empty name; the error carried by that
        // redirect reaches the callback as 3001 with the server's message.
        String redirect = submitSignInPage(shadowOf(webView).getLastLoadedUrl(), "");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        waitFor(web::answered);
        assertEquals(3001, web.errors.get(0).getCode());
        assertEquals("The user name is empty.", web.errors.get(0).getMessage());
        assertFalse(webClient.isAuthorized());
    }

    @Test
    public void webRedirectWithAnotherStateIsRefused() throws Exception {
        PenupTestSupport.uninstallLoginService();
        PenupClient client = PenupTestSupport.client(activity, connection);
        client.connect();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("AuthDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AuthDialogFragment");
        WebView webView = PenupTestSupport.find(dialog.getDialog().getWindow().getDecorView(), WebView.class);

        String redirect = submitSignInPage(shadowOf(webView).getLastLoadedUrl(), "eve");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                redirect.replaceAll("state=[0-9a-f]+", "state=0"));
        waitFor(connection::answered);

        assertEquals(3001, connection.errors.get(0).getCode());
        assertFalse(client.isAuthorized());
    }

    /** GETs the sign-in page, POSTs its form with the user name and returns the redirect. */
    static String submitSignInPage(String authorizeUrl, String user) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(authorizeUrl).openConnection();
        assertEquals(200, page.getResponseCode());
        String html = read(page.getInputStream());
        // The pattern depends on the page's exact attribute order and quoting; if the page
        // changes, find fails and the assertion message shows the page HTML.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        // The user field goes first, then every hidden input is copied in page order.
        StringBuilder form = new StringBuilder("user=" + URLEncoder.encode(user, "UTF-8"));
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").matcher(html);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=')
                    .append(URLEncoder.encode(hidden.group(2).replace("&amp;", "&"), "UTF-8"));
        }
        URL base = new URL(authorizeUrl);
        // The form action may be relative; resolving it against the authorize URL keeps the test
        // server's host and port.
        HttpURLConnection post = (HttpURLConnection) new URL(base, action.group(1)).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        OutputStream out = post.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        assertEquals(302, post.getResponseCode());
        return post.getHeaderField("Location");
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until read returns -1 at the end of the stream, then decodes the whole body as
        // UTF-8.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
