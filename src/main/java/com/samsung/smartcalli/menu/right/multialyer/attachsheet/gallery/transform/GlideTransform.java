package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

/**
 * Keeps the decoded bitmap as it is; the grid cell's scale type crops or centres it. Setting it
 * keeps Glide from applying its own crop for the view's scale type.
 */
public class GlideTransform implements Transformation<Bitmap> {

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public String getId() {
        return "GlideTransform";
    }
}
