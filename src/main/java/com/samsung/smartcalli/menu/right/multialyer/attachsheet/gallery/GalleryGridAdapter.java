/*
 * Backs the gallery grid with MediaManager's media snapshot plus a picker entry inserted at
 * position 0. The constructor fills it from the snapshot and registers a MediaListListener, which
 * rebuilds the contents on each snapshot update; unregisterListener detaches it again. getView
 * binds position 0 to the gallery icon with no open button and every later position to a
 * Glide-loaded thumbnail with an open button. The count and selection listeners set by the
 * fragment are read by MediaListListener and OpenButtonClickListener.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaChangeListener;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaItem;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaManager;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.transform.GlideTransform;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

public class GalleryGridAdapter extends ArrayAdapter<Object> {

    CountListener countListener;
    SelectionListener selectionListener = null;
    private Context context;
    private MediaChangeListener mediaListener;

    public GalleryGridAdapter(Context context) {
        super(context, R.layout.gallery_gridview_item);

        this.context = context;
        // Notification is off during addAll and back on before the picker insert, so filling the
        // adapter triggers a single refresh.
        setNotifyOnChange(false);

        DebugLog.debug("GridViewAdapter", "medialist_size : " + MediaManager.getInstance(this.context).getSnapshot().size());
        addAll(MediaManager.getInstance(this.context).getSnapshot());
        setNotifyOnChange(true);
        addPickerItem();

        final MediaManager manager = MediaManager.getInstance(this.context);

        mediaListener =  new MediaListListener(this);
        // The manager holds this adapter through the listener until unregisterListener is called.
        manager.addListener(mediaListener);
        DebugLog.debug("GridViewAdapter", "GridViewAdapter");
    }



    public void unregisterListener() {
        MediaManager.getInstance(context).removeListener(mediaListener);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setCountListener(CountListener listener) {
        this.countListener = listener;
    }



    @Override
    public View getView(int position, View row, ViewGroup parent) {

        GalleryViewHolder holder = null;
        // A new row gets its holder once and keeps it as its tag; recycled rows reuse it, and the
        // click listeners read the same tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.gallery_gridview_item, parent, false);
            holder = new GalleryViewHolder();
            holder.image = (GridImageView) row.findViewById(R.id.galleryImageView);

            holder.openButton = (ImageView) row.findViewById(R.id.galleryOpenButton);

            Drawable curdrawable = com.samsung.android.a.a.a_2.a(
                    getContext().getResources(),
                    R.drawable.gallery_ic_time_selected,
                    null);

            holder.openButton.setBackground(curdrawable);

            row.setTag(holder);
        } else {
            holder = (GalleryViewHolder)row.getTag();
        }

        // Reset on each bind so a recycled row doesn't keep the previous item's file name; media
        // rows replace it below.
        holder.image.setContentDescription(context.getResources().getString(R.string.gallery_button));

        if (getCount() > 0) {

            if (position > 0) {

                MediaItem item = (MediaItem) getItem(position);

                // Thumbnails are cropped to fill the cell, while the picker icon keeps its own
                // size with CENTER.
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.media = item;

                holder.openButton.setVisibility(View.VISIBLE);

                holder.image.setContentDescription(item.getFileName());
                Log.d("GridViewAdapter", "getView, path : " + item.getPath() + ", ori : " + item.getOrientation());
                // Decodes at ARGB_8888 quality, shows broken_image on failure, and caches the
                // transformed result on disk.
                BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(getContext())
                        .load(item.getPath())
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .error(context.getResources().getDrawable(R.drawable.broken_image))
                        .listener(new GlideStringListener(this))
                        .transform(new GlideTransform())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT);


                if( !item.isVideo()){
                }
                // The signature combines the item's date taken and orientation, so a thumbnail
                // cached for an earlier date or rotation isn't reused.
                requestBuilder
                        .signature(new com.bumptech.glide.signature.MediaStoreSignature(MediaStore.Images.Media.MIME_TYPE, item.getDateTaken().getTime(), item.getOrientation()))
                        .into(holder.image);

                holder.openButton.setOnClickListener(new OpenButtonClickListener(this));

            } else if (position == 0) {

                // Position 0 holds the picker item added by addPickerItem.
                MediaItem item = (MediaItem) getItem(0);
                holder.image.setScaleType(ImageView.ScaleType.CENTER);

                Glide.with(getContext())
                        .load(Integer.valueOf(R.drawable.mainmenu_icon_gallery))
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .error(context.getResources().getDrawable(R.drawable.broken_image))
                        .listener(new GlideIntegerListener(this))
                        .transform(new GlideTransform())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(holder.image);

                // Hidden here because a recycled row may have shown it for a media item.
                holder.openButton.setVisibility(View.GONE);

                holder.media = item;
            }

        }
        return row;
    }

    /**
     * Inserting with notification on refreshes the grid; both callers fill a fresh or cleared list
     * first, so one picker entry sits at position 0.
     */
    final void addPickerItem() {
        insert(new MediaItem(true), 0);
    }

}
