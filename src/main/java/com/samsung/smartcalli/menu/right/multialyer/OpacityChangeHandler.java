/*
 * Keeps a row's percentage label in step while its opacity seekbar moves, and on release stores
 * the new opacity in the LayerBean and reports it to the LayerControlListener.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.widget.SeekBar;

class OpacityChangeHandler implements SeekBar.OnSeekBarChangeListener {
    final LayerViewHolder holder;
    final LayerListAdapter adapter;

    OpacityChangeHandler(LayerViewHolder holder,
                         LayerListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 40 is stored as opacity 0.4, while the listener still receives 40.
        int progress = seekBar.getProgress();
        // The position is read at release time, so it reflects any reordering since the row was
        // bound.
        int index = holder.getAdapterPosition();
        ((LayerBean) holder.adapter.layers
                .get(index)).setOpacity(progress / 100f);
        holder.adapter.layerListener.onOpacityChanged(progress, index);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // This also fires for setProgress calls made in code, so binding a row updates the label
        // too.
        holder.opacityText.setText(String.valueOf(progress)
                                           + "%");
    }
}
