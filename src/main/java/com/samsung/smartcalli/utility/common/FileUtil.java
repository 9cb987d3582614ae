/*
 * File-system helpers built on java.io: copying one file or the top level of a directory, deleting
 * trees, writing raw bytes or an engine pixel buffer as PNG, renaming, and staging a shareable
 * copy of an image. copyDir hands each entry to copyFile. prepareShareImage also uses copyFile,
 * and removeShareImage uses deleteRecursively, so the share pair works on one fixed temporary
 * path. The methods hold no state. Failures are logged or printed and come back as a false return,
 * or, for the void writers, not at all.
 */
package com.samsung.smartcalli.utility.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import framework.jni.PhysicsEngineJNI.ColorData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    private static String TAG = "FileUtil";

    /**
     * Copies the regular files directly inside fromFileName into toFileName and returns true only
     * when every one copies; subdirectories are skipped. It returns false for a missing or
     * non-directory source, an existing destination with overWrite false, a failed mkdirs, or a
     * source that is empty or cannot be listed.
     */
    public static boolean copyDir(String fromFileName, String toFileName, boolean overWrite) {
        boolean result = false;
        File fromFile = new File(fromFileName);
        if (!fromFile.exists()) {
            Log.d(TAG, "failed the src folder is not exist");
            return result;
        }

        if (!fromFile.isDirectory()) {
            Log.d(TAG, "failed the src folder is not a folder");
            return result;
        }

        // A trailing separator is added so child names can be appended by plain concatenation:
        // "out" plus "a.png" becomes "out/a.png" rather than "outa.png".
        if (!toFileName.endsWith(File.separator)) {
            toFileName = toFileName + File.separator;
        }

        File toFile = new File(toFileName);
        if (toFile.exists()) {
            if (!overWrite) {
                Log.d(TAG, "failed the dest folder is exsit");
                return result;
            } else {
                File tmpFile = new File(toFileName);
                tmpFile.delete();
            }
        } else {
            Log.d(TAG, "create the dest folder ");
            if (!toFile.mkdirs()) {
                Log.d(TAG, "create the dest folder faild");
                return result;
            }
        }

        File[] files = fromFile.listFiles();
        if (files == null || files.length == 0) {
            return result;
        }

        /*copy all the file from src folder to dest folder*/
        boolean fileResult = true;
        // The loop stops at the first failed copy, and the files copied before it stay in place.
        for (int index = 0; index < files.length; index++) {
            if (files[index].isFile()) {
                fileResult = copyFile(files[index].getAbsolutePath(), toFileName + files[index].getName(), overWrite);
                if (!fileResult)
                    break;
            }
        }
        if (!fileResult) {
            Log.d(TAG, "copy failed");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Streams fromFileName into toFileName and returns true only after the whole source has been
     * read. A missing source, or one that is not a regular file, returns false before any stream
     * is opened.
     */
    public static boolean copyFile(String fromFileName, String toFileName, boolean overWrite) {
        boolean result = false;
        FileInputStream fi = null;
        FileOutputStream fo = null;
        File fromFile = new File(fromFileName);
        if (fromFile == null) {
            Log.d(TAG, "src file is null");
            return result;
        }

        if (!fromFile.exists()) {
            Log.d(TAG, "src file is not exsit");
            return result;
        }

        if (!fromFile.isFile()) {
            Log.d(TAG, "src file is not a file");
            return result;
        }

        File toFile = new File(toFileName);
        if (toFile == null) {
            Log.d(TAG, "destFile file is null");
            return result;
        }

        if (toFile.exists()) {
            if (overWrite) {
                File tmpFile = new File(toFileName);
                tmpFile.delete();
            }
        } else // create the touch folder
        {
            // Missing parent directories are created first, because FileOutputStream cannot create
            // them; if that fails the copy is abandoned.
            if (toFile.getParentFile() != null) {
                if (!toFile.getParentFile().exists()) {
                    if (!toFile.getParentFile().mkdirs()) {
                        return result;
                    }
                }
            }
        }

        try {
            int bufferLen = 1024;
            fi = new FileInputStream(fromFile);
            fo = new FileOutputStream(toFile);

            byte[] buf = new byte[bufferLen];
            int len = 0;
            // Copies in chunks of at most 1024 bytes until read returns -1. A 2500-byte file is
            // written as 1024, 1024 and 452 bytes, and only then does the end of the stream set
            // result.
            while (true) {
                len = fi.read(buf);
                if (len != -1) {
                    fo.write(buf, 0, len);
                } else {
                    result = true;
                    break;
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // An open, read or write exception leaves result false; both streams are closed
            // whichever step failed.
            try {
                if (fo != null) {
                    fo.close();
                }
                if (fi != null) {
                    fi.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Deletes depth-first, removing children before their directory, because File.delete only
     * removes an empty directory. A path that does not exist is only logged.
     */
    public static void deleteRecursively(File dir) {
        if (dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
            } else if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                dir.delete();
            }
        } else {
            Log.d(TAG, "file is not exist");
        }
    }

    /**
     * Deletes only the direct entries of dir and returns false at the first one that cannot be
     * removed, such as a non-empty subdirectory; later entries are left untouched. With
     * withOutFile true the directory itself is also deleted, but that result is not checked before
     * returning true.
     */
    public static boolean deleteDir(File dir, boolean withOutFile) {
        boolean result = false;
        Log.d(TAG, "shilicai deleteDir dir=" + dir.getAbsolutePath());
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                Log.d(TAG, "shilicai deleteDir file=" + files[i].getAbsolutePath());
                if (!files[i].delete())
                    return result;
            }
        }
        if (withOutFile) {
            dir.delete();
        }
        result = true;
        return result;
    }

    /**
     * Builds an ARGB_8888 bitmap from the engine's packed pixel array at colorData's width and
     * height and writes it to file as PNG; the quality argument has no effect on this lossless
     * format.
     */
    public static void savePng(File file, ColorData colorData) {
        if (colorData == null || colorData.data == null) {
            Log.d(TAG, "SavePngFile: color data is null");
            return;
        }

        boolean success = false;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(colorData.data, colorData.width, colorData.height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e3) {
            // If the bitmap cannot be allocated, a collection is requested and nothing is written.
            e3.printStackTrace(System.err);
            System.gc();
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (success) {
                fos.flush();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            // close resource
            try {
                // Closing and recycling run in finally, so the stream and the bitmap's pixel
                // memory are released whether or not compression or the write succeeded.
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // recycle bitmap
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Writes the whole array to file and replaces any existing content. Errors are only printed,
     * so the caller gets no signal of failure.
     */
    public static void writeBytes(File file, byte[] data) {
        FileOutputStream fos = null;
        try {
            if (fos == null) {
                fos = new FileOutputStream(file);
            }

            // write data
            fos.write(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns File.renameTo's result, which is false when the move cannot be done, for example
     * across file systems or into a directory that does not exist.
     */
    public static boolean renameFile(String oldFileFullName,
                                     String newFileFullName) {
        File oldFile = new File(oldFileFullName);
        File newFile = new File(newFileFullName);
        return oldFile.renameTo(newFile);
    }

    /**
     * Copies the file at inputUri's path to a fixed temporary PNG in the app's files area,
     * overwriting any earlier copy, and returns a Uri parsed from that plain path. The copy result
     * is not checked, so the Uri is returned even when nothing was written; a null input gives
     * null.
     */
    public static Uri prepareShareImage(Uri inputUri) {
        Log.d(TAG, " JH ExtensionBuffer ()");
        Uri output;
        final String pathUri;
        if (inputUri == null) {
            Log.d(TAG, " Uri is null");
            output = null;
        } else {
            pathUri = inputUri.getPath();
            final String LastPath = pathUri.substring(pathUri.lastIndexOf('/')+1, pathUri.lastIndexOf('.'));
            final String fromPath = pathUri;
            final String toPath = "/data/data/com.samsung.smartcalli/files/ArtCanvas/temp_share.png";
            Log.d(TAG, " JH from = " + fromPath + ", to = " + toPath);
            FileUtil.copyFile(fromPath,toPath,true);
            output = Uri.parse(toPath);
        }
        return output;
    }

    /**
     * Deletes the path given by inputUri.toString(); for a Uri that prepareShareImage parsed from
     * a plain path, this yields that same path.
     */
    public static void removeShareImage(Uri inputUri) {
        Log.d(TAG, " JH RemoveExtensionBuffer ()");
        if (inputUri == null) {
            Log.d(TAG, " Uri is null");
        } else {
            FileUtil.deleteRecursively(new File(inputUri.toString()));
        }
    }

}
