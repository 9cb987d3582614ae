/*
 * Handles the buttons of the drawing screen's exit-and-save dialog by switching on the button
 * value.
 */
package com.samsung.smartcalli.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.samsung.smartcalli.utility.common.FileUtil;

import java.io.File;

class ExitSaveDialogListener implements DialogInterface.OnClickListener {
    final DrawActivity activity;

    ExitSaveDialogListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Negative discards the work: it hides the colour panel, deletes the project directory
            // when one is set, and returns to the gallery.
            case DialogInterface.BUTTON_NEGATIVE: {
                Log.d("DrawActivity", "exitSaveListener BUTTON_NEGATIVE");
                this.activity.colorPanel.hide();
                if (this.activity.projectInfo.getProjectDir() != null) {
                    FileUtil.deleteDir(new File(this.activity.projectInfo.getProjectDir()), true);
                }
                this.activity.returnToGallery();
                return;
            }
            case DialogInterface.BUTTON_POSITIVE: {
                // Positive hides the colour panel and saves the project through
                // doSaveProject(true, false).
                this.activity.colorPanel.hide();
                this.activity.doSaveProject(true, false);
                return;
            }
            // Neutral only logs, and any other value returns at once; neither touches the project.
            case DialogInterface.BUTTON_NEUTRAL: {
                Log.d("DrawActivity", "exitSaveListener BUTTON_NEUTRAL");
                return;
            }
            default: {
                return;
            }
        }
    }
}
