/*
 * Posts the content of a ContentSource to PEN.UP from a menu item. bindMenuItem attaches a
 * MenuItemClickHandler, which sets up the static client id and the PenupClient on first use and
 * calls sharePenUp. sharePenUp connects when the client is not yet authorized; otherwise it copies
 * the content with FileUtil.prepareShareImage and starts an upload handled by ArtworkPostCallback.
 * The helper classes read and write the package-private fields here directly. The menu item stays
 * disabled from the click until a result or an error path re-enables it.
 */
package com.samsung.smartcalli.utility;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.lang.reflect.Method;

import com.samsung.android.penup.ArtworkApi;
import com.samsung.android.penup.ClientBuilder;
import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.Scope;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;
import com.samsung.smartcalli.utility.common.DebugConfig;
import com.samsung.smartcalli.utility.common.FileUtil;

public class PenUpShareHandler {

    static String TAG = PenUpShareHandler.class.getSimpleName();
    /**
     * Static, so the id chosen by initPenupClientId is shared by every handler in the process.
     */
    static String penupClientId = null;

    /**
     * Set true once uploadImage has accepted an upload; cleared by the upload callback or the
     * invalid-image path.
     */
    boolean isPosting = false;
    /**
     * Must be bound before a click or callback arrives, since they call setEnabled on it without a
     * null check.
     */
    MenuItem menuItem;
    ContentSource contentSource;

    PenupClient penUpClient = null;
    Context context;

    public PenUpShareHandler(Context context) {
        this.context = context;
    }
    /*
     *   Set the buffer to be posted to PEN.UP.
     */
    public void setContentSource(ContentSource source) {
        // A null source is ignored, keeping whatever source was set before.
        if (source != null) {
            contentSource = source;
        }
    }

    /*
      *  Binds the handler to posting menu item.
      */
    public void bindMenuItem(MenuItem item) {
        menuItem = item;
        menuItem.setOnMenuItemClickListener(clickListener);
    }

    /*
     *  Handles clicks on the posting menu item.
     */
    private final MenuItem.OnMenuItemClickListener clickListener = new MenuItemClickHandler(this);


    /**
     * Selects the PEN.UP client ID for the current build mode.
     */
    final void initPenupClientId() {

        // Picks one of two fixed id strings by DebugConfig.isReleaseMode; without a context,
        // penupClientId keeps its earlier value.
        if(context != null) {
            if (DebugConfig.isReleaseMode) {
                Log.d(TAG, "penup mode : Release Mode");
                penupClientId = "PENUP_RELEASE_CLIENT_ID";
                Log.d(TAG, "penup mode : Release Mode" + penupClientId);
            } else if (!DebugConfig.isReleaseMode) {
                Log.d(TAG, "penup mode : Debug Mode");
                penupClientId = "PENUP_DEBUG_CLIENT_ID";
                Log.d(TAG, "penup mode : Debug Mode" + penupClientId);
            } else {
                Log.d(TAG, "penup Hash is not matched with both of them");
            }
        }
    }

    final void initPenupClient() {
        // Needs both a context and a client id; otherwise penUpClient stays null and sharePenUp
        // returns false.
        if(context != null && penupClientId != null) {
            Log.d(TAG, "initPenupClient() : context = " + String.valueOf(context));
            ClientBuilder builder = new ClientBuilder(context);
            // The listener registered here calls sharePenUp again once a connect started by
            // checkPenUpConnection succeeds.
            penUpClient = builder.setConnectionCallback(new PenUpConnectionListener(this))
                    .setClientId(penupClientId)
                    .addScope(Scope.READ_MY_RESOURCES)
                    .addScope(Scope.READ_RESOURCES)
                    .addScope(Scope.POST_RESOURCES)
                    .build();
        }
    }

    /**
     *  Upload active illust to PEN.UP
     */
    final boolean sharePenUp() {
        // Returns false when there is no client or isAuthorized() is still false after checkPenUpConnection;
        // callers then re-enable the item. On true the item stays disabled until the post callback
        // or the error path in postArtwork re-enables it.
        boolean ret = false;
        Log.d(TAG, "sharePenUp() : context = " + String.valueOf(context));

        if(penUpClient != null) {
            // If this calls penUpClient.connect(), PenUpConnectionListener.onConnected() later calls sharePenUp
            // again.
            checkPenUpConnection();
            if (penUpClient.isAuthorized() == false) {
                Log.d(TAG, "sharePenUp PenUP is not connected");
            } else {
                if (contentSource != null) {
                    Uri fileUri = contentSource.getContentUri();
                    // A null content URI or a failed share copy returns false, so the caller
                    // re-enables the menu item.
                    if (fileUri == null) {
                        Log.d(TAG, "sharePenUp URI is Null");
                        return ret;
                    }
                    Uri shareUri = FileUtil.prepareShareImage(fileUri);
                    if (shareUri == null) {
                        Log.d(TAG, "sharePenUp URI from ExtensionBuffer is Null ");
                        return ret;
                    }
                    postArtwork(shareUri);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     *  Check if PEN.UP app is connected, if not init the connection.
     */
    private void checkPenUpConnection() {
        Log.d(TAG, "checkPenUpConnection()");
        // Connects only when the client is not yet authorized; the outcome reaches
        // PenUpConnectionListener.
        if (penUpClient.isAuthorized() == false) {
            Log.d(TAG, "connecting...");
            penUpClient.connect();
        }
    }

    private void postArtwork(Uri uri) {
        try {
            Log.d(TAG, "postPenUpArtwork launchPostDialog");
            // isPosting is set only after uploadImage returns without throwing.
            ArtworkApi.uploadImage(penUpClient, uri, new ArtworkPostCallback(this, uri));
            isPosting = true;
        } catch (IllegalArgumentException e) {
            //Show invalid image error
            isPosting = false;

            if(context != null) {
                Toast.makeText(context, "The selected image is invalid.", Toast.LENGTH_SHORT).show();
            }

            Log.e(TAG, "postPenUpArtwork : IllegalArgumentException");
            // Re-enabled here because sharePenUp still returns true after this path, so its
            // callers will not re-enable it.
            menuItem.setEnabled(true);
            return;
        }

        Log.d(TAG, "postPenUpArtwork : successed");
    }

    /**
     *  Hides the soft keyboard.
     */
    public static void hideSoftInput(Context context) {
        // Looks up a no-argument forceHideSoftInput method on the manager's runtime class by
        // reflection. If it is missing or the call throws, the exception is only logged and the
        // keyboard is left as it is.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            try {
                Method m = imm.getClass().getMethod("forceHideSoftInput");
                m.invoke(imm);
            } catch (Exception e) {
                DebugLog.debug(TAG, "Exception: " + e.getMessage());
            }
        }
    }
}
