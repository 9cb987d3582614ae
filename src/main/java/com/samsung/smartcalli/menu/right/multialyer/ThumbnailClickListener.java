/*
 * Receives the tapped thumbnail view and its layer's adapter position.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.view.View;

public interface ThumbnailClickListener {
    void onThumbnailClick(View view, int index);
}
