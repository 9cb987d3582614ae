/*
 * Saves the drawing under the name typed in the save dialog. onConfirm first makes sure the app's
 * storage directory exists, then checks the name and adds the .aci extension if it is missing. It
 * records that name as the preview file name and calls saveProject with the new and copy flags
 * given at construction. After that, saveFileNum is stored in shared preferences.
 */
package com.samsung.smartcalli.activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.dialog.CustomDialog;
import com.samsung.smartcalli.utility.dialog.DialogConfirmListener;
import com.samsung.smartcalli.utility.dialog.SaveDialogBuilder;

import java.io.File;

class SaveFileCallback implements DialogConfirmListener {
    final DrawActivity activity;
    final SaveDialogBuilder nameSource;
    final boolean isNew;
    final boolean isCopy;

    SaveFileCallback(DrawActivity activity, SaveDialogBuilder nameSource, boolean isNew, boolean isCopy) {
        this.activity = activity;
        this.nameSource = nameSource;
        this.isNew = isNew;
        this.isCopy = isCopy;
    }

    @Override
    public void onConfirm(CustomDialog dialog, int actionId) {
        String nameString = new String();
        File dirFile = new File("/data/data/com.samsung.smartcalli/files/ArtCanvas/");
        if (!dirFile.exists()) {
            Log.d("DrawActivity", "devone2 mkdir smart_calli");
            // If mkdirs fails, the method stops with a toast before the name is read, so nothing
            // is saved.
            if (!dirFile.mkdirs()) {
                Toast.makeText(DrawActivity.appContext, DrawActivity.appContext.getString(R.string.unable_to_set_storage_directory_body), 0).show();
                return;
            }
        }
        nameString = this.nameSource.getInputText();
        // Empty names, and names for which hasInvalidChar is true, are rejected before any saving.
        if (nameString.equals("") || DrawActivity.hasInvalidChar(nameString)) {
            Toast.makeText(DrawActivity.appContext, DrawActivity.appContext.getString(R.string.invalid_file_name_body), 1).show();
            return;
        }
        // The suffix check ignores case: "Draft.ACI" is kept as it is, and "Draft" becomes
        // "Draft.aci".
        if (!nameString.toLowerCase().endsWith(".aci")) {
            nameString = nameString + ".aci";
        }
        this.activity.projectInfo.setPreviewFileName(nameString);
        this.activity.saveProject(this.isNew, this.isCopy, nameString);
        // saveFileNum is read after saveProject returns, so any change made during the save is
        // what gets stored; apply writes asynchronously.
        SharedPreferences.Editor prefsEditor = this.activity.getSharedPreferences("ArtCanvasPrefsFile", 0).edit();
        if (prefsEditor != null) {
            prefsEditor.putInt("SaveFileNum", this.activity.saveFileNum);
            prefsEditor.apply();
        }
    }
}
