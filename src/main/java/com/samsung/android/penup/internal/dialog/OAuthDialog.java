package com.samsung.android.penup.internal.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.samsung.android.penup.ConnectionCallback;
import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.internal.ServerUrls;
import com.samsung.android.penup.internal.sso.AuthHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class OAuthDialog extends BaseDialogFragment {

    private Dialog dialog;
    /**
     * Read when the instance is created; referencing ServerUrls first runs its static block, which
     * sets baseUrl.
     */
    private final String authorizeUrl = ServerUrls.baseUrl + "/oauth/authorize";
    private StringBuilder urlBuilder;

    final String successUrl = "penup://success";
    final String loginUrl = ServerUrls.baseUrl + "/login";
    final String errorUrl = ServerUrls.baseUrl + "/error";
    RelativeLayout container;

    /**
     * Waits for a result with request code 1000; onActivityResult delivers it once and then clears
     * it.
     */
    ValueCallback filePathCallback;
    ConnectionCallback listener;

    AtomicBoolean active = new AtomicBoolean(true);
    AtomicInteger retryCount = new AtomicInteger(0);

    String state;
    private int orientation;

    private WebView webView;

    /**
     * Starts as the authorize URL; handleBackPress compares it with ServerUrls.baseUrl.
     */
    String currentUrl;

    public OAuthDialog() {
    }

    public static OAuthDialog newInstance(final PenupClient authInfo, final ConnectionCallback listener) {
        OAuthDialog dialog = new OAuthDialog();
        dialog.setClient(authInfo);
        dialog.setListener(listener);

        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment, and with it the WebView and dialog, across configuration changes, so
        // onCreate does not rebuild them.
        setRetainInstance(true);

        // Without a client nothing is built, and dialog stays null.
        if (client != null) {
            orientation = getResources().getConfiguration().orientation;
            buildAuthUrl();
            initWebView();
            loadingDialog.setListener(new LoadingCancelCallback(this));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);

        // If the "wide viewport" setting is set to false (default), it always loads with width of 100%.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // handleBackPress treats any container child after this WebView as a WebView to close
        // first.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(Color.parseColor("#8bc9dc"));
        webView.setVerticalScrollBarEnabled(true);

        webView.setWebViewClient(new AuthWebViewClient(this));

        webView.setWebChromeClient(new AuthWebChromeClient(this));

        currentUrl = urlBuilder.toString();
        webView.loadUrl(currentUrl);

        container = new RelativeLayout(context);
        container.addView(webView);

        dialog = new Dialog(context);
        // requestFeature has to come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so back presses reach DialogKeyListener instead of closing the dialog.
        dialog.setCancelable(false);

        dialog.setContentView(container);

        dialog.setOnKeyListener(new DialogKeyListener(this));
    }

    @TargetApi(21)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && filePathCallback != null) {
            // parseResult turns the chooser's result into a Uri array, or null when it was not
            // successful. Clearing the callback afterwards stops a later result from reaching it.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Returns the dialog built in onCreate, so a retained instance reuses the same window and
        // WebView.
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        updateLayout();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows a cancelable spinner; cancelling it goes through the LoadingCancelCallback set in
        // onCreate.
        loadingDialog.show(true);
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Reset here so that an instance shown again starts active with no retries counted.
        active.set(true);
        retryCount.set(0);
        super.show(manager, tag);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-lays out only when the orientation actually flips, e.g. portrait to landscape, and
        // not on other configuration changes.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            updateLayout();
        }
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Clearing the dismiss message stops the retained fragment's dialog from being
            // dismissed when its view is destroyed during recreation.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void dismissAllowingStateLoss() {
        active.set(false);
        loadingDialog.dismiss();
        super.dismissAllowingStateLoss();
    }

    public void setListener(ConnectionCallback listener) {
        this.listener = listener;
    }

    private void buildAuthUrl() {
        urlBuilder = new StringBuilder(authorizeUrl);
        urlBuilder.append("?");

        AuthHelper.appendParam(urlBuilder, "response_type", "token");
        AuthHelper.appendParam(urlBuilder, "client_id", client.getClientId());
        AuthHelper.appendParam(urlBuilder, "redirect_uri", successUrl);
        AuthHelper.appendParam(urlBuilder, "scope", AuthHelper.joinScopesWithPlus(client.getScopes()));

        state = AuthHelper.generateState();
        AuthHelper.appendParam(urlBuilder, "state", state);

        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
    }

    /**
     * Handles back in priority order. First it closes the topmost extra WebView: with two
     * children, index 1 is removed and then destroyed. Otherwise, a page off the server steps back
     * through history. When no history remains, or the page is on ServerUrls.baseUrl, the login
     * ends with error 3002 and the dialog is dismissed.
     */
    final void handleBackPress() {
        int childCount = container.getChildCount();
        if (childCount > 1) {
            WebView childView = (WebView) container.getChildAt(childCount - 1);
            container.removeViewAt(childCount - 1);
            container.requestLayout();
            childView.destroy();
        } else if (currentUrl == null || !currentUrl.startsWith(ServerUrls.baseUrl)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // notify cancel response on back-press when there is no page to go back to
                AuthHelper.notifyError(listener, 3002, "The authentication is canceled.");
                dismissAllowingStateLoss();
            }
        } else {
            // notify cancel response on back-press when page is still on the server
            AuthHelper.notifyError(listener, 3002, "The authentication is canceled.");
            dismissAllowingStateLoss();
        }
    }

}
