/*
 * Static helpers for the token flow: they build query strings, make a random state value, pull the
 * token and expiry out of a redirect URL's fragment, and report errors. The two handle methods
 * save a found token through the client's token manager, with the client id and scopes.
 * notifyError delivers failures to the callback on the main thread.
 */
package com.samsung.android.penup.internal.sso;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.ConnectionCallback;
import com.samsung.android.penup.PenupClient;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

public class AuthHelper {
    /**
     * Joins with "+" and drops the trailing separator; ["a","b"] returns "a+b", and null or empty
     * returns an empty string.
     */
    public static String joinScopesWithPlus(ArrayList<String> scopes) {
        StringBuilder scopeBuilder = new StringBuilder();

        if(scopes != null && scopes.size() != 0) {
            for(String scope : scopes) {
                scopeBuilder.append(scope);
                scopeBuilder.append("+");
            }

            scopeBuilder.deleteCharAt(scopeBuilder.length() - 1);
        }
        return scopeBuilder.toString();
    }

    /**
     * Every call leaves a trailing "&", so key "k" and value "v" append "k=v&".
     */
    public static void appendParam(StringBuilder urlBuilder, String key, String value) {
        urlBuilder.append(key);
        urlBuilder.append("=");
        urlBuilder.append(value);
        urlBuilder.append("&");
    }

    /**
     * Hashes a random number below 10,000,000 with MD5 and hex-encodes each byte with no padding,
     * so a byte below 16 gives one character. If MD5 or UTF-8 is unavailable, the result is an
     * empty string.
     */
    public static String generateState() {
        String state = "";

        try {
            SecureRandom random = new SecureRandom();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(Integer.valueOf(random.nextInt(10000000)).toString().getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();

            for(int i = 0; i < digest.length; ++i) {
                sb.append(Integer.toHexString(255 & digest[i]));
            }

            state = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return state;
    }

    public static boolean handleStateResult(String url, String state, PenupClient penup) {
        String returnedState = null;
        String accessToken = null;
        long expireSec = -1L;
        // Keeps the text after the first "#"; a URL without "#" throws
        // ArrayIndexOutOfBoundsException here.
        url = url.split("#")[1];
        String[] results = url.split("&");

        for(String result : results) {
            // Matches by substring in this order and takes the text after the first "=";
            // "…#access_token=abc&expires_in=3600&state=s1" gives token "abc", 3600 and "s1".
            if(result.contains("access_token")) {
                accessToken = result.split("=")[1];
            } else if(result.contains("expires_in")) {
                // A value that is not a number makes parseLong throw NumberFormatException.
                expireSec = Long.parseLong(result.split("=")[1]);
            } else if(result.contains("state")) {
                returnedState = result.split("=")[1];
            }
        }

        // The state must equal the caller's and the token and expiry must both be found; an
        // expires_in of -1 counts as missing.
        if(returnedState != null && returnedState.equals(state) && accessToken != null && expireSec != -1L) {
            penup.getTokenManager().save(penup.getClientId(), penup.getScopes(), accessToken, expireSec);
            return true;
        } else {
            return false;
        }
    }

    public static boolean handleTokenResult(String url, PenupClient penup) {
        String accessToken = null;
        long expireSec = -1L;
        url = url.split("#")[1];
        String[] results = url.split("&");

        for(String result : results) {
            if(result.contains("access_token")) {
                accessToken = result.split("=")[1];
            } else if(result.contains("expires_in")) {
                expireSec = Long.parseLong(result.split("=")[1]);
            }
        }

        if(accessToken != null && expireSec != -1L) {
            penup.getTokenManager().save(penup.getClientId(), penup.getScopes(), accessToken, expireSec);
            return true;
        } else {
            return false;
        }
    }

    public static ApiError parseErrorUrl(String url) {
        Uri uri = Uri.parse(url);
        // A missing or non-numeric code parameter makes parseInt throw NumberFormatException.
        int code = Integer.parseInt(uri.getQueryParameter("code"));
        String message = uri.getQueryParameter("message");
        return new ApiError(code, message);
    }

    public static void notifyError(ConnectionCallback listener, int errorCode, String errorMessage) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting to the main looper runs listener.onError on the main thread, whatever thread
        // reported the error.
        mainHandler.post(new AuthResultRunnable(errorCode, errorMessage, listener));
    }
}
