/*
 * Runs when the attribute dialog is dismissed. It first logs how the dialog was closed, then
 * compares the live brush with the preview brush and logs the current settings if anything
 * differs. The exit reason comes from flags set elsewhere: owner.shown, set by the close button,
 * and the dialog's backPressed flag. The type-specific checks cast both brushes to the class that
 * matches the type name, so both must be of that class.
 */
package com.samsung.smartcalli.brush.brushattr;

import android.content.DialogInterface;

import com.samsung.smartcalli.brush.Abrush;
import com.samsung.smartcalli.brush.FloodFillBrush;
import com.samsung.smartcalli.brush.Oilbrush;
import com.samsung.smartcalli.brush.PencilBrush;
import com.samsung.smartcalli.brush.WaterBrush;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final BrushAttrDialog owner;

    DialogDismissListener(BrushAttrDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The close button is checked first, then the back key; any other dismissal is logged as a
        // touch on the canvas.
        if (owner.shown) {
            // Reset to previous flag
            owner.shown = false;
            owner.statLogger.insertLog2("ACSF", "Close Button", -1);
        } else if (owner.dialog.backPressed) {
            owner.statLogger.insertLog2("ACSF", "Others", -1);
        } else {
            owner.statLogger.insertLog2("ACSF", "Touch Canvas", -1);
        }

        String label = owner.getBrushLabel();
        String acsMode = owner.getAcsCode();
        boolean logInfoChanged = false;
        boolean logBrushInfoChanged = false;
        // -1 means there is no type-specific value to log; it stays -1 unless the matching
        // attribute differs.
        long configSetting = -1;

        // Exact float comparison, so any difference in pressure or opacity counts as a change.
        if (owner.previewBrush.getPressure() != owner.brush.getPressure()
                || owner.previewBrush.getOpacity() != owner.brush.getOpacity()) {
            logInfoChanged = true;
        }

        switch (owner.brush.getTypeName()) {
            case "pt_pencil":
                if (((PencilBrush) owner.brush).getSoftness() != ((PencilBrush) owner
                        .previewBrush).getSoftness()) {
                    // Pencil logs the brush's softness value itself, while the other types log the
                    // progress of their seek bar.
                    configSetting = ((PencilBrush) owner.brush).getSoftness();
                    logBrushInfoChanged = true;
                }
                break;
            case "pt_abrush":
                if (((Abrush) owner.brush).getDryValue() != ((Abrush) owner.previewBrush)
                        .getDryValue()) {
                    configSetting = owner.drySeekBar.getProgress();
                    logBrushInfoChanged = true;
                }
                break;
            case "pt_waterink":
                if (((WaterBrush) owner.brush).getSpreadValue() != ((WaterBrush) owner
                        .previewBrush).getSpreadValue()) {
                    configSetting = owner.waterSeekBar.getProgress();
                    logBrushInfoChanged = true;
                }
                break;
            case "pt_oilpaint":
                if (((Oilbrush) owner.brush).getLoadData() != ((Oilbrush) owner.previewBrush)
                        .getLoadData()) {
                    configSetting = owner.loadSeekBar.getProgress();
                    logBrushInfoChanged = true;
                }
                break;
            case "pt_floodfill":
                if (((FloodFillBrush) owner.brush).getGradientData() != ((FloodFillBrush) owner
                        .previewBrush).getGradientData()) {
                    configSetting = owner.gradientSeekBar.getProgress();
                    logBrushInfoChanged = true;
                }
                break;
            // Other brush types are compared on pressure and opacity only.
            default:
                break;
        }

        // When anything changed, both pressure and opacity progress are logged, even if only one
        // of them changed. For example, a pt_abrush with only dry changed gives three entries:
        // pressure, opacity and dry progress.
        if (logInfoChanged || logBrushInfoChanged) {
            owner.statLogger.insertLog2(acsMode, label, owner.pressureSeekBar.getProgress());
            owner.statLogger.insertLog2(acsMode, label, owner.opacitySeekBar.getProgress());
            // Skipped when the type has no extra attribute or that attribute was unchanged.
            if (configSetting != -1) {
                owner.statLogger.insertLog2(acsMode, label, configSetting);
            }
        }

    }
}
