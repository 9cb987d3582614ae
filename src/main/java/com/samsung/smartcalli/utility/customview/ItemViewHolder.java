/*
 * Holds the views of one gallery row, looked up once when the holder is built, together with the
 * adapter that created it.
 */
package com.samsung.smartcalli.utility.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.smartcalli.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    final GalleryPageAdapter owner;
    public final TextView nameView;
    public final ImageView thumbnail;
    public final CheckBox checkBox;

    public ItemViewHolder(GalleryPageAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // findViewById returns null when the inflated layout lacks the id, so each row layout
        // needs item_iv, item_name and checkbox or these fields stay null.
        thumbnail = (ImageView) itemView.findViewById(R.id.item_iv);
        nameView = (TextView) itemView.findViewById(R.id.item_name);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
    }
}
