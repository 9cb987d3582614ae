/*
 * Applies a texture gallery pick to CanvasTextureController: position 0 clears the texture, and
 * any other position selects an asset under texture/ with a scale of frame size over thumbnail
 * size. It then moves the highlight, clears rendered so the texture is reapplied on the next
 * frame, and reports the thumbnail size in pixels.
 */
package com.samsung.smartcalli.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.TextureAdapter;
import com.samsung.smartcalli.utility.common.DimensionUtils;

class ItemClickHandler implements AdapterView.OnItemClickListener{
    final CanvasTextureController canvas;
    final TextureAdapter adapter;

    ItemClickHandler(CanvasTextureController owner,TextureAdapter a){
        canvas=owner;
        adapter=a;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position!=0){
            canvas.textureName="texture/"+TextureAdapter.textureNames[position];
            // A 105 dp frame over a 35 dp thumbnail gives scaleX 3, so the renderer repeats the
            // texture three times across.
            canvas.scaleX=canvas.frameWidth/TextureAdapter.thumbWidths[position];
            canvas.scaleY=canvas.frameHeight/TextureAdapter.thumbHeights[position];
        } else {
            canvas.textureName="";
        }
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        canvas.rendered=false;
        canvas.listener.onTextureSizeChanged(canvas.textureName, DimensionUtils.dpToPx(canvas.context, TextureAdapter.thumbWidths[position]), 
                DimensionUtils.dpToPx(canvas.context,TextureAdapter.thumbHeights[position]));
        
    }
    
}
