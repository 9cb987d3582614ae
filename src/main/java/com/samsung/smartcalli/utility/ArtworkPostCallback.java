/*
 * Handles the result of an upload started by PenUpShareHandler.postArtwork, reading and updating
 * that handler's context, menuItem and isPosting. When the handler still has a context, it clears
 * isPosting and shows a toast for success or for the error codes it knows. It also hides the soft
 * keyboard on failure, leaves select mode on the gallery activity, deletes the prepared share
 * image and re-enables the menu item. The context must be a GalleryPageRecyclerViewActivity,
 * because it is cast to that type after either outcome.
 */
package com.samsung.smartcalli.utility;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.model.Artwork;
import com.samsung.android.penup.model.Duplicable;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.GalleryPageRecyclerViewActivity;
import com.samsung.smartcalli.utility.common.FileUtil;

/**
 *  Listens for the completion of PEN.UP posting.
 */
class ArtworkPostCallback implements ResourceCallback {

    final PenUpShareHandler owner;
    /**
     * URI of the copy made by FileUtil.prepareShareImage in sharePenUp; it is deleted once a
     * result arrives with a context present.
     */
    final Uri artworkUri;

    ArtworkPostCallback(PenUpShareHandler penUpShareHandler, Uri uri) {
        owner = penUpShareHandler;
        artworkUri = uri;
    }

    /**
     * Casts result to Artwork, so the result must be of that type.
     */
    @Override
    public void onResult(ApiError error, Duplicable result) {
        onPostCompleted(error, (Artwork) result);
    }

    public void onPostCompleted(ApiError error, Artwork artwork) {
        Log.d(PenUpShareHandler.TAG, "launchPostDialog : onCompleted, context = " + String.valueOf(owner.context));
        // Without a context, only the menu item is re-enabled; isPosting and the share copy are
        // left as they are.
        if (owner.context == null) {
            Log.d(PenUpShareHandler.TAG, "postPenUpArtwork mContext is null");
            owner.menuItem.setEnabled(true);
            return;
        } else {
            owner.isPosting = false;
            // Expects a non-null error object on success as well; isSuccess() picks the branch.
            if (error.isSuccess()) {
                Log.d(PenUpShareHandler.TAG, "[PostDialog] Upload complete : " + error.getCode());
                Toast.makeText(owner.context, owner.context.getResources().getString(R.string.drawing_penup_msg_upload_complete), 0).show();
            } else {
                Log.d(PenUpShareHandler.TAG, "[PostDialog] Error code: " + error.getCode() + " , message: " + error.getMessage());
                // Code 1000 maps to the server error message and 9000 to the network error
                // message; any other code gets no toast and is only logged.
                switch (error.getCode()) {
                    case 1000:
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.drawing_penup_msg_internal_server_error), 0).show();
                        break;
                    case 9000:
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.drawing_penup_msg_network_error), 0).show();
                        break;
                    default:
                        break;
                }
                PenUpShareHandler.hideSoftInput(owner.context);
            }

            ((GalleryPageRecyclerViewActivity)owner.context).exitSelectModeIfActive();
            FileUtil.removeShareImage(artworkUri);

            owner.menuItem.setEnabled(true);
        }
    }
}
