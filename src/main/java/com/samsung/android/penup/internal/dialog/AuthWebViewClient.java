package com.samsung.android.penup.internal.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.internal.sso.AuthHelper;

/**
 * Follows the sign-in pages of the OAuth dialog and catches the redirect that ends them: the
 * success URL carries the token, the error URL the server's code and message.
 */
class AuthWebViewClient extends WebViewClient {
    final OAuthDialog dialog;

    AuthWebViewClient(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!dialog.active.get()) {
            return true;
        }
        if (url.startsWith(dialog.successUrl)) {
            // The token is saved only when the state sent with the authorize request comes back.
            if (AuthHelper.handleStateResult(url, dialog.state, dialog.client)) {
                dialog.dismissAllowingStateLoss();
                dialog.listener.onConnected();
            } else {
                AuthHelper.notifyError(dialog.listener, 3001, "The authentication error occurred.");
                dialog.dismissAllowingStateLoss();
            }
            return true;
        }
        if (url.startsWith(dialog.errorUrl)) {
            ApiError error = AuthHelper.parseErrorUrl(url);
            AuthHelper.notifyError(dialog.listener, error.getCode(), error.getMessage());
            dialog.dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        dialog.currentUrl = url;
        if (dialog.active.get()) {
            dialog.loadingDialog.show(true);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dialog.loadingDialog.dismiss();
    }

    /**
     * A page that fails to load is tried again up to three times; then the sign-in ends with the
     * network error.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!dialog.active.get()) {
            return;
        }
        if (dialog.retryCount.incrementAndGet() <= 3) {
            view.loadUrl(failingUrl);
        } else {
            AuthHelper.notifyError(dialog.listener, 9000, "The network connection error occurred.");
            dialog.dismissAllowingStateLoss();
        }
    }
}
