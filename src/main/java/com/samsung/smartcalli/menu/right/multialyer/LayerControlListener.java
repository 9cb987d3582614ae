/*
 * Receives visibility-icon taps and finished opacity drags, each with the layer's adapter
 * position.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.widget.ImageView;

public interface LayerControlListener {
    void onVisibilityClick(ImageView thumbView, int index);

    void onOpacityChanged(int progress, int index);
}
