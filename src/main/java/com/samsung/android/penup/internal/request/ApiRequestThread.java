/*
 * Runs one API call off the calling thread and hands the outcome to a callback through a Handler
 * created at construction. The Handler binds to the constructing thread's Looper, so ResponseTask
 * runs on that thread, typically the UI thread. A constructor given an ApiError skips the network
 * and only reports that error. The others carry what HttpHelper needs for a GET, a JSON POST or a
 * multipart POST. Network and parsing failures are turned into ApiError codes.
 */
package com.samsung.android.penup.internal.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.ResourceListCallback;
import com.samsung.android.penup.internal.HttpMethod;
import com.samsung.android.penup.internal.response.ResponseTask;
import com.samsung.android.penup.internal.response.ResponseType;
import com.samsung.android.penup.model.Artwork;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class ApiRequestThread extends Thread {

    /**
     * When set by a constructor, run() reports this error and sends no request.
     */
    private ApiError error = null;

    private Context context;
    private String url;
    private String jsonBody;
    /**
     * Non-null only through the multipart constructor, and run() uses that to choose a multipart
     * POST over a JSON POST.
     */
    private Artwork collection = null;
    private Uri uri;
    private HttpMethod method;
    private ResponseType responseType;
    /**
     * Only one of listener and listListener is set by any constructor, so responseType must agree
     * with the callback supplied; run() and notifyError pick the field by responseType alone.
     */
    private ResourceCallback listener;
    private ResourceListCallback listListener;
    /**
     * new Handler() needs a Looper on the constructing thread and throws otherwise, so these
     * objects must be built on such a thread.
     */
    private Handler handler;

    public ApiRequestThread(Context context, ApiError error, ResponseType responseType, ResourceCallback listener) {
        this.context = context;
        this.error = error;
        this.responseType = responseType;
        this.listener = listener;
        this.handler = new Handler();
    }

    public ApiRequestThread(Context context, ApiError error, ResponseType responseType, ResourceListCallback listListener) {
        this.context = context;
        this.error = error;
        this.responseType = responseType;
        this.listListener = listListener;
        this.handler = new Handler();
    }

    public ApiRequestThread(Context context, String url, String jsonBody, HttpMethod method, ResponseType responseType, ResourceCallback listener) {
        this.context = context;
        this.url = url;
        this.jsonBody = jsonBody;
        this.method = method;
        this.responseType = responseType;
        this.listener = listener;
        this.handler = new Handler();
    }

    public ApiRequestThread(Context context, String url, HttpMethod method, ResponseType responseType, ResourceListCallback listListener) {
        this.context = context;
        this.url = url;
        this.method = method;
        this.responseType = responseType;
        this.listListener = listListener;
        this.handler = new Handler();
    }

    public ApiRequestThread(Context context, String url, Artwork collection, Uri uri, HttpMethod method, ResponseType responseType, ResourceCallback listener) {
        this.context = context;
        this.url = url;
        this.collection = collection;
        this.uri = uri;
        this.method = method;
        this.responseType = responseType;
        this.listener = listener;
        this.handler = new Handler();
    }

    @Override
    public void run() {
        if (error != null) {
            notifyError(error);
            return;
        }

        String response = null;
        try {
            String keyHash = HttpHelper.getKeyHash(context);
            // Only GET and POST send a request; for any other method response stays null and is
            // still posted to ResponseTask.
            if (method == HttpMethod.GET) {
                response = HttpHelper.httpGet(url, keyHash);
            } else if (method == HttpMethod.POST) {
                // The same POST method covers both uploads; the presence of a collection selects
                // the multipart body.
                if (collection != null) {
                    response = HttpHelper.httpPostMultipart(url, collection, uri, keyHash);
                } else {
                    response = HttpHelper.httpPostJson(url, jsonBody, keyHash);
                }
            }

            // The raw response string is parsed later by ResponseTask on the Handler's thread, not
            // here.
            if (responseType.isResponseListType()) {
                handler.post(new ResponseTask(response, responseType, listListener));
            } else {
                handler.post(new ResponseTask(response, responseType, listener));
            }

        } catch (JSONException e) {
            notifyError(new ApiError(1000, "The internal server error occurred."));
        } catch (SocketTimeoutException e) {
            notifyError(new ApiError(9001, "The timeout is exceeded."));
        } catch (IOException e) {
            notifyError(new ApiError(9000, "The network connection error occurred."));
        }
    }

    private void notifyError(ApiError error) {
        // Uses the same responseType test as run(), so errors reach the same callback a success
        // would.
        if (responseType.isResponseListType()) {
            handler.post(new ResponseTask(error, listListener));
        } else {
            handler.post(new ResponseTask(error, listener));
        }
    }
}
