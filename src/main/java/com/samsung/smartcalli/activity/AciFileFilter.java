/*
 * Filters a directory listing down to names ending in .aci, in any letter case, whose base name
 * also has a .act file under the save directory. The dir argument is not read.
 */
package com.samsung.smartcalli.activity;

import com.samsung.smartcalli.utility.common.StoragePaths;

import java.io.File;
import java.io.FilenameFilter;

// Accepts .aci files that have a matching .act file in the storage directory.
class AciFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return isAciFile(filename) && hasActFile(filename);
    }

    private boolean isAciFile(String filename) {
        return filename.toLowerCase().endsWith(".aci");
    }

    private boolean hasActFile(String filename) {
        // isAciFile runs first, so the name holds a dot. For "Note.ACI" the base is "Note", and
        // the check looks for "Note.act" in the save directory.
        String baseName = filename.substring(0, filename.lastIndexOf('.'));
        File actFile = new File(StoragePaths.saveDirectory + baseName + ".act");
        return actFile.exists();
    }
}
