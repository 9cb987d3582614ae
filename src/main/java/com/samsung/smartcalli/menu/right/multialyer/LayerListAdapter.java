/*
 * Binds a list of LayerBean objects to RecyclerView rows, building each thumbnail from the bean's
 * pixel buffer and styling the visibility icon and opacity seekbar from its state. A drag move
 * swaps entries in the shared list, records a LayerRange in pendingMoves and sets dirty, and the
 * view holder passes these to the ReorderListener when the drag ends. The last row has its own
 * view type, and binding it posts a ThumbnailUpdateTask to the engine, which can replace that
 * thumbnail with a default background. Click and seekbar handlers read the listener fields and the
 * list directly.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.touch.ItemTouchAdapter;

import framework.jni.PhysicsEngineJNI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerListAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    /**
     * The caller's own list is stored, not a copy, so swaps here reorder the caller's data;
     * entries are LayerBean.
     */
    List layers;
    Context context = null;
    /**
     * One LayerRange per swap; LayerViewHolder.onItemClear hands this list to
     * ReorderListener.onReorder when a drag ends with dirty set.
     */
    List pendingMoves;
    /**
     * Set by onItemMove and cleared by LayerViewHolder.onItemClear after it notifies the reorder
     * listener.
     */
    boolean dirty = false;

    LayerControlListener layerListener;
    ReorderListener reorderListener;
    ThumbnailClickListener thumbnailClickListener;
    /**
     * Holds only the bitmap from the latest bind; each bind overwrites it.
     */
    private Bitmap thumbnail;
    private LayerViewHolder lastHolder;

    /**
     * Obtained in the constructor from PhysicsEngineJNI.getInstance(); ThumbnailUpdateTask reads
     * it to check load state, and bindLayerHolder posts tasks to it.
     */
    PhysicsEngineJNI engine;

    public LayerListAdapter(Context context, List data) {
        this.layers = data;
        pendingMoves = new ArrayList();
        this.context = context;
        engine = PhysicsEngineJNI.getInstance();
    }

    public void setLayerListener(LayerControlListener listener) {
        this.layerListener = listener;
    }

    public void setThumbnailClickListener(ThumbnailClickListener listener) {
        // A null listener is ignored, so the previous one stays in place.
        if (listener != null) {
            this.thumbnailClickListener = listener;
        }
    }

    @Override
    public int getItemCount() {
        Log.d("tag", "morgan MultiLayerAdapter getItemCount=" + layers.size());
        return layers.size();
    }

    public void bindLayerHolder(LayerViewHolder holder, int position) {
        Log.d("tag", "morgan onBindViewHolder position=" + position);
        thumbnail = createThumbnail(((LayerBean) layers.get(position)).getPixels());
        holder.thumbnailView.setImageBitmap(thumbnail);
        // Numbers layers from the bottom: with 3 layers, position 0 is described as thumbnail2 and
        // position 2 as thumbnail0.
        holder.thumbnailView.setContentDescription("thumbnail"
                                             + (layers.size() - 1 - position));
        // The lock state is shown as the thumbnail's selected state.
        holder.thumbnailView.setSelected(((LayerBean) layers.get(position)).isLocked());
        holder.opacitySeekBar.setEnabled(((LayerBean) layers.get(position)).isVisible());

        // For the last row, the engine runs a ThumbnailUpdateTask that shows the default
        // background if neither image layer 0 nor the paper is loaded.
        if (position == layers.size() - 1) {
            ThumbnailUpdateTask thumbnailUpdateTask = new ThumbnailUpdateTask(
                    this, holder);
            engine.postRendererEvent(thumbnailUpdateTask);
        }
        float opacity = ((LayerBean) layers.get(position)).getOpacity();
        // Opacity 0.75 gives progress 75 and the label 75%; the int cast truncates, so 0.559 shows
        // 55.
        holder.opacitySeekBar.setProgress((int) (opacity * 100));
        holder.opacityText.setText(((int) (opacity * 100))
                                           + "%");
        Log.d("robin", "morgan onBindViewHolder(position " + position + "/"
                                 + opacity + ")");
        // Visible layers get full seekbar alpha and the normal thumb, hidden ones get 0.3 alpha
        // and the invisible thumb; VisibilityClickHandler applies the same styling after a tap.
        if (((LayerBean) layers.get(position)).isVisible()) {
            holder.visibilityView
                    .setImageResource(R.drawable.ac_layer_on);
            holder.visibilityView.setContentDescription("hide layer");
            holder.opacitySeekBar.setAlpha(1.0f);
            holder.opacitySeekBar.setThumb(context.getResources()
                                                  .getDrawable(
                                                          R.drawable.seekbar_color_thumb));
        } else {
            holder.visibilityView
                    .setImageResource(R.drawable.ac_layer_off);
            holder.visibilityView.setContentDescription("show layer");
            holder.opacitySeekBar.setAlpha(0.3f);
            holder.opacitySeekBar.setThumb(context.getResources()
                    .getDrawable(
                            R.drawable.seekbar_color_thumb_invisible));
        }
    }

    public LayerViewHolder createLayerHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.rightmenu_layerlist_item, viewGroup, false);
        // Each new holder wires its own click and seekbar handlers in its constructor.
        lastHolder = new LayerViewHolder(this, view);
        return lastHolder;
    }

    @Override
    public int getItemViewType(int index) {
        // Type 1 marks the last row, but both types inflate the same layout in createLayerHolder.
        if (index == layers.size() - 1) {
            return 1;
        }
        return 0;
    }

    public void setReorderListener(ReorderListener listener) {
        this.reorderListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindLayerHolder((LayerViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createLayerHolder(viewGroup, viewType);
    }

    /**
     * A swipe dismissal leaves the list unchanged.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Log.d("robin", "fromPosition = " + fromPosition + "toPosition = "
                                 + toPosition);
        // Collections.swap exchanges only the two entries, so swapping 0 and 2 in [A, B, C] gives
        // [C, B, A], not a shift.
        Collections.swap(layers, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        dirty = true;
        pendingMoves.add(new LayerRange(fromPosition, toPosition));
    }

    /**
     * src must hold at least width times height ints of the thumbnail dimens, or
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    public Bitmap createThumbnail(int[] src) {
        Log.d("MultiLayerAdapter",
                " QR dimen width, Height = " + context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width) + ", " + context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height));
        return Bitmap.createBitmap(src,
                context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width), context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height),
                Bitmap.Config.ARGB_8888);
    }
}
