package com.samsung.smartcalli.utility.file;

import android.content.Context;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ImageView;

/**
 * Click feedback for the layer panel: the thumbnail and the visibility icon click audibly.
 */
public class FileManager {
    private Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    public void onThumbnailClicked(View view) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
    }

    public void onVisibilityClicked(ImageView view) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
    }
}
