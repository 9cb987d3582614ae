/*
 * Click handler for the new-canvas button. It logs a usage event, opens CanvasSettingActivity and
 * finishes the gallery, so the gallery does not stay on the back stack.
 */
package com.samsung.smartcalli.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.utility.common.UsageLogger;

class NewCanvasClickListener implements View.OnClickListener {
    final GalleryPageRecyclerViewActivity activity;

    NewCanvasClickListener(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("GalleryActivity", "fab OnClickListener.");
        UsageLogger logger = this.activity.tracker;
        logger.insertLog2("ACFF", null, -1L);
        Intent intent = new Intent(this.activity.context, CanvasSettingActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
