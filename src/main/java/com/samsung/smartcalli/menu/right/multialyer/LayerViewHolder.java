/*
 * Holds the views of one layer row and wires their listeners: thumbnail taps, visibility taps and
 * opacity changes go to handler objects that reach the adapter's listeners. A long press vibrates
 * without consuming the event. When a drag ends, onItemClear passes the adapter's pending moves to
 * its ReorderListener if any swap happened, then resets the dirty flag.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.touch.ItemTouchHolder;

public class LayerViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,
                                                   ItemTouchHolder {
    final LayerListAdapter adapter;
    public final ImageView thumbnailView;
    public final ImageView visibilityView;
    public final SeekBar opacitySeekBar;
    public final TextView opacityText;

    public LayerViewHolder(LayerListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);

        visibilityView = (ImageView) v.findViewById(R.id.visible_iv);
        opacitySeekBar = (SeekBar) v.findViewById(R.id.layeropacity);
        opacityText = (TextView) v.findViewById(R.id.opacitynum);
        // The font is loaded from the system font directory; if that fails, the default typeface
        // stays and an error is logged.
        try {
            opacityText.setTypeface(Typeface.createFromFile("/system/fonts/Roboto-Medium.ttf"));
        } catch (Exception ex) {
            ex.getMessage();
            Log.e("ArtCanvas", "Roboto-Medium font is not enable.");
        }
        v.setOnLongClickListener(this);
        thumbnailView.setOnClickListener(new ThumbnailClickHandler(this,
                adapter));
        visibilityView.setOnClickListener(new VisibilityClickHandler(this,
                adapter));
        opacitySeekBar
                .setOnSeekBarChangeListener(new OpacityChangeHandler(this,
                        adapter));
    }

    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
        if (adapter.dirty) {
            // reorderListener must be set before a drag that moves rows ends, or this throws
            // NullPointerException.
            adapter.reorderListener.onReorder(adapter.pendingMoves);
            adapter.dirty = false;
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 milliseconds, then returns false, so the long click is left unconsumed.
        Vibrator mVibrator = (Vibrator) adapter.context
                .getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate(100);
        return false;
    }
}
