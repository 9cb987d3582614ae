/*
 * Each pop-up gets a new AuthWebViewClient and this same chrome client, so redirects inside
 * pop-ups are caught and pop-ups can open further pop-ups; closing one removes it from the
 * container and destroys it.
 */
package com.samsung.android.penup.internal.dialog;

import android.net.Uri;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens pop-up windows of the sign-in pages as WebViews stacked in the dialog's container, and
 * hands file choosing to another app (answered in OAuthDialog.onActivityResult).
 */
class AuthWebChromeClient extends WebChromeClient {
    final OAuthDialog dialog;

    AuthWebChromeClient(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView child = new WebView(dialog.context);
        child.getSettings().setJavaScriptEnabled(true);
        child.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        child.setWebViewClient(new AuthWebViewClient(dialog));
        child.setWebChromeClient(this);
        dialog.container.addView(child);

        // The transport hands the new view back to the WebView that asked for it, and sending the
        // message completes the window creation; returning true reports that a window was made.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(child);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        dialog.container.removeView(window);
        window.destroy();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The callback is kept on the dialog so the chosen files can be passed back when the
        // activity result arrives; the chooser is started with request code 1000, and returning
        // true tells WebView the request is being handled.
        dialog.filePathCallback = filePathCallback;
        dialog.startActivityForResult(fileChooserParams.createIntent(), 1000);
        return true;
    }
}
