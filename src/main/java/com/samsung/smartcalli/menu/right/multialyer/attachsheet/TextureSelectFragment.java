/*
 * Shows a grid of paper textures and reports the tapped one to the callback set with setCallback.
 * setHeight2 has to be called before the view is created, because onCreateView copies height2 into
 * the root's layout height. A click looks its position up in TextureAdapter's parallel arrays and
 * converts the sizes from dp to pixels.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.samsung.smartcalli.R;

/**
 * Panel with the paper textures of TextureAdapter. Entry 0 removes the paper; the others pass
 * "texture/NAME" and the thumbnail size in pixels to the callback.
 */
public class TextureSelectFragment extends Fragment implements AdapterView.OnItemClickListener {
    private int height2;
    private TextureSelectListener callback;

    public static TextureSelectFragment newInstance() {
        return new TextureSelectFragment();
    }

    public void setHeight2(int height2) {
        this.height2 = height2;
    }

    public void setCallback(TextureSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_texture_select, container, false);
        // Replaces the height from the layout file with height2, which is 0 if it was never set.
        rootView.getLayoutParams().height = height2;
        GridView grid = (GridView) rootView.findViewById(R.id.texture_select_grid_view);
        grid.setAdapter(new TextureAdapter(getActivity()));
        grid.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is ignored when there is no callback. Position 0 sends an empty path, and position
        // N sends "texture/" plus textureNames[N], followed by thumbWidths[N] and then
        // thumbHeights[N] in pixels.
        if (callback != null) {
            callback.onTextureSelected(position == 0 ? "" : "texture/" + TextureAdapter.textureNames[position],
                    dpToPx(TextureAdapter.thumbWidths[position]), dpToPx(TextureAdapter.thumbHeights[position]));
        }
    }

    private int dpToPx(int dp) {
        // The value is scaled by display density and the cast truncates it: 25 dp at density 1.5
        // gives 37.5, which becomes 37.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
