/*
 * Feeds a grid of texture choices in which position i stands for textureNames[i], and position 0
 * is an empty entry whose image stays hidden. Each row reuses a recycled view through tags holding
 * its image view and item view. Only the row at selectedPosition shows its item view. Other rows
 * load a thumbnail drawable, found by reflection on R.drawable, named thum_ plus the texture name
 * without its extension. thumbWidths and thumbHeights are indexed the same way as textureNames.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.GridImageView;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.transform.GlideTransform;

import java.lang.reflect.Field;

public class TextureAdapter extends BaseAdapter {
    private static final String TAG = TextureAdapter.class.getSimpleName();
    private Context context;
    /**
     * -1 matches no position, so no item view is shown until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    /**
     * Each of these arrays has 21 entries, parallel to textureNames, and index 0 belongs to the
     * empty entry.
     */
    public static int [] thumbWidths = {0, 75, 75, 75, 75, 75, 75, 75, 75, 75, 150, 150, 10, 10, 10, 10, 150, 75, 75, 75, 75};
    public static int [] thumbHeights = {0, 75, 75, 75, 75, 75, 75, 75, 75, 75, 150, 150, 10, 20, 10, 50, 150, 75, 75, 75, 75};
    public static String[] textureNames = {"",
            "pattern_01_paper.png",
            "pattern_02_watercolor1.png",
            "pattern_02_watercolor2.png",
            "pattern_02_watercolor3.png",
            "pattern_03_canvas.png",
            "pattern_04_kraft.png",
            "pattern_05_charcoal.png",
            "pattern_06_chinese_paper.png",
            "pattern_07_korean_paper1.png",
            "pattern_07_korean_paper2.png",
            "pattern_07_korean_paper3.png",
            "pattern_08_note1.png",
            "pattern_08_note2.png",
            "pattern_08_note3.png",
            "pattern_08_note4.png",
            "pattern_09_etc2.png",
            "pattern_10_blackboard.png",
            "pattern_10_board.png",
            "pattern_10_cement.png",
            "pattern_10_marble.png"
    };
    /**
     * Reads a static int field by name from the given class, such as a generated R.drawable id;
     * the object passed to getInt is ignored for a static field, and any failure, including a
     * missing name, prints the trace and returns -1.
     */
    public int getResourceId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    public TextureAdapter(Context c) {
        this.context=c;
    }
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
    public int getCount() {
        return textureNames.length;
    }
    /**
     * Items are their own positions, boxed.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup container) {
        View view;
        View viewItem;
        GridImageView itemImageView;
        Log.d(TAG, "getView pos = "+position);
        // New rows store both child views as tags keyed by their ids, so a recycled row skips
        // findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.texture_gridview_item, container, false);

            viewItem = view.findViewById(R.id.texture_item_view);
            itemImageView = (GridImageView) view.findViewById(R.id.textureImageView);

            view.setTag(R.id.textureImageView, itemImageView);
            view.setTag(R.id.texture_item_view, viewItem);
        } else {
            view = convertView;
            itemImageView = (GridImageView)view.getTag(R.id.textureImageView);
            viewItem = (View)view.getTag(R.id.texture_item_view);
        }
        if (getCount() > 0 && viewItem != null) {
            String name ;
            // Index 0 holds an empty name with no dot; handling it here keeps it away from indexOf
            // and substring, which would fail on it.
            if (position == 0) {
                itemImageView.setVisibility(View.INVISIBLE);
                updateItemVisibility(position, viewItem);
            } else {
                itemImageView.setVisibility(View.VISIBLE);
                int dotPos = textureNames[position].indexOf('.');
                // Example: pattern_01_paper.png has its dot at 16, giving thum_pattern_01_paper.
                name = "thum_" + textureNames[position].substring(0,dotPos);
                viewItem = updateItemVisibility(position, viewItem);
                // Only unselected rows load a thumbnail; the selected row shows its item view
                // instead and starts no load here.
                if (viewItem.getVisibility() == View.INVISIBLE) {
                    // The broken_image drawable is shown if the load fails.
                    Glide.with(context).load(Integer.valueOf(getResourceId(name, R.drawable.class)))
                            .asBitmap()
                            .error(context.getResources().getDrawable(R.drawable.broken_image))
                            .transform(new GlideTransform())
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(itemImageView);
                }
            }
        }
        return view;
    }

    /**
     * Shows the item view only at selectedPosition and returns the same view for chaining.
     */
    View updateItemVisibility(int position, View viewItem) {
        if (position == selectedPosition) {
            viewItem.setVisibility(View.VISIBLE);
        } else {
            viewItem.setVisibility(View.INVISIBLE);
        }
        return viewItem;
    }
}
