/*
 * Posted by LayerListAdapter for the last layer row, it decides whether that row should show a
 * default background instead of its pixel thumbnail. compute reports whether image layer 0 or the
 * paper is loaded in the engine, and onResult takes a Boolean and passes it to updateThumbnail.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.util.Log;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.surfaceview.AsyncAction;

class ThumbnailUpdateTask extends AsyncAction {
    final LayerListAdapter adapter;
    final LayerViewHolder holder;

    ThumbnailUpdateTask(LayerListAdapter adapter, LayerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResult(Object result) {
        // The cast needs a Boolean; a null would throw NullPointerException when unboxed in
        // updateThumbnail's comparison.
        updateThumbnail((Boolean) result);
    }

    @Override
    public Object compute() {
        return isLayerLoaded();
    }

    /**
     * Returns false when there is no engine; otherwise returns true if either image layer 0 or the
     * paper is loaded.
     */
    public Boolean isLayerLoaded() {
        return adapter.engine == null ? false
                                                  : ((adapter.engine
                                                              .isImageLayerLoaded(0)
                                                             == true) || (adapter.engine
                                                                                  .isPaperLoaded()
                                                                                  == true)) ? true
                                                                                                    : false;
    }

    /**
     * A true result leaves the thumbnail built by bindLayerHolder in place.
     */
    public void updateThumbnail(Boolean result) {
        Log.e("kvd",
                "update image layer thumbnail paper or image is loaded = "
                        + result);
        // nothing loaded yet: show the default background
        if (result == false) {
            holder.thumbnailView
                    .setImageResource(R.drawable.ac_layer_default_bg);

        }
    }
}
