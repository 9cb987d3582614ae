package com.samsung.smartcalli.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.StoragePaths;
import com.samsung.smartcalli.utility.dialog.CustomDialog;
import com.samsung.smartcalli.utility.dialog.DialogConfirmListener;
import com.samsung.smartcalli.utility.dialog.SaveDialogBuilder;

import java.io.File;

class RenameFileCallback implements DialogConfirmListener {
    final GalleryPageRecyclerViewActivity activity;
    final SaveDialogBuilder nameDialog;
    /**
     * Holds a full file name including its extension, while oldActName is a base name that gets
     * ".act" appended.
     */
    final String oldAciName;
    final String oldActName;

    RenameFileCallback(GalleryPageRecyclerViewActivity activity, SaveDialogBuilder nameDialog, String oldAciName, String oldActName) {
        this.activity = activity;
        this.nameDialog = nameDialog;
        this.oldAciName = oldAciName;
        this.oldActName = oldActName;
    }

    @Override
    public void onConfirm(CustomDialog dialog, int actionId) {
        InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
        }
        String nameString = this.nameDialog.getInputText();

        // Returning here leaves every file untouched.
        if (nameString.equals("") || GalleryPageRecyclerViewActivity.fileNameExists(nameString)) {
            Toast.makeText(this.activity.context, this.activity.context.getString(R.string.invalid_file_name_body), Toast.LENGTH_LONG).show();
            return;
        }

        // Example: the input "sketch" gives sketch.aci and sketch.act.
        String newAciName = nameString + ".aci";
        new File(StoragePaths.projectDir, this.oldAciName).renameTo(new File(StoragePaths.projectDir + newAciName));
        String newActName = nameString + ".act";
        new File(StoragePaths.projectDir, this.oldActName + ".act").renameTo(new File(StoragePaths.projectDir + newActName));
        String oldPath = "file://" + StoragePaths.projectDir + this.oldAciName;
        String newPath = "file://" + StoragePaths.projectDir + newAciName;
        int index = this.activity.projectUris.indexOf(oldPath);
        if (index >= 0 && index < this.activity.projectUris.size()) {
            this.activity.projectUris.set(index, newPath);
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.reloadList();
    }
}
