/*
 * Handles taps on a row's visibility icon. It calls the LayerControlListener first, then restyles
 * the row from the bean's visibility, so the listener must update the LayerBean before it returns
 * for the styling to show the change.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.view.View;
import android.widget.ImageView;

import com.samsung.smartcalli.R;

class VisibilityClickHandler implements View.OnClickListener {
    final LayerViewHolder holder;
    final LayerListAdapter adapter;

    VisibilityClickHandler(LayerViewHolder holder, LayerListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns -1 when the holder is no longer bound to an item, so such a
        // tap is ignored.
        if (position < 0) {
            return;
        }
        holder.adapter.layerListener.onVisibilityClick((ImageView) v, position);
        // Styling follows bindLayerHolder: when visible, the seekbar is enabled with full alpha
        // and the normal thumb; when hidden, it is disabled with 0.3 alpha and the invisible
        // thumb.
        if (((LayerBean) holder.adapter.layers.get(position)).isVisible()) {
            holder.visibilityView
                    .setContentDescription("hide layer");
            holder.opacitySeekBar.setEnabled(true);
            holder.opacitySeekBar.setThumb(v.getResources().getDrawable(
                    R.drawable.seekbar_color_thumb));
            holder.opacitySeekBar.setAlpha(1.0f);
        } else {
            holder.visibilityView
                    .setContentDescription("show layer");
            holder.opacitySeekBar.setEnabled(false);
            holder.opacitySeekBar
                    .setThumb(v
                            .getResources()
                            .getDrawable(
                                    R.drawable.seekbar_color_thumb_invisible));
            holder.opacitySeekBar.setAlpha(0.3f);
        }
    }
}
