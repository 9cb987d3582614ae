/*
 * Runs when the posting menu item is clicked. If the handler has a context and a ready content
 * source, it disables the item. It then either reports that there is nothing to post, or lazily
 * sets up the PEN.UP client id and client and calls sharePenUp, re-enabling the item when that
 * returns false.
 */
package com.samsung.smartcalli.utility;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.samsung.smartcalli.R;

class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {

    final PenUpShareHandler owner;

    MenuItemClickHandler(PenUpShareHandler penUpShareHandler) {
        owner = penUpShareHandler;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if( owner.context != null && owner.contentSource != null && owner.contentSource.isReady()) {
            // Disabled so repeated clicks do nothing; it is re-enabled here, in the upload
            // callback or in the connection listener.
            owner.menuItem.setEnabled(false);
            if (!owner.contentSource.hasContent()) {
                Log.d(PenUpShareHandler.TAG, "No content to post to PEN.UP");
                Toast.makeText(owner.context, owner.context.getResources().getString(R.string.drawing_penup_msg_no_content_to_post), 0).show();
                owner.menuItem.setEnabled(true);
            } else {
                // The id is set up first because initPenupClient builds nothing while
                // penupClientId is null.
                if(PenUpShareHandler.penupClientId == null) {
                    Log.d(PenUpShareHandler.TAG, "penup mPenupClientID is null");
                    owner.initPenupClientId();
                }

                if(owner.penUpClient == null) {
                    Log.d(PenUpShareHandler.TAG, "penup mPenupClient is null");
                    owner.initPenupClient();
                }

                if (!owner.sharePenUp()) {
                    owner.menuItem.setEnabled(true);
                }
            }
        } else {
            Log.d(PenUpShareHandler.TAG, "It's not prepared");
        }


        // Returns true for every click, so the click counts as handled even when nothing was done.
        return true;
    }
}
