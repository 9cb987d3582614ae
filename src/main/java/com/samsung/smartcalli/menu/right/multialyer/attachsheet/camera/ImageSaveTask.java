/*
 * Runs one image operation on a background thread and tells an OperationListener before and after
 * it. In CROP_AND_CALLBACK mode it decodes JPEG bytes, crops and rotates them and returns the
 * bitmap, then keeps a copy in savedBitmap and posts a SaveTaskLauncher to the main handler, which
 * starts a second task in SAVE mode with that copy. SAVE mode writes the bitmap as a JPEG under
 * CameraControl.CAMERA_DIRECTORY and returns ContentValues describing the file, which SaveCallback
 * inserts into the media store. onPreExecute and onPostExecute run on the main thread around
 * doInBackground, which casts its raw parameters and delegates to runOperation.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.content.ContentValues;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.Log;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ImageSaveTask extends AsyncTask {
    final CameraControl cameraControl;
    private OperationListener callback;
    /**
     * Copy of a cropped result handed to the follow-up SAVE task; SaveCallback recycles it after
     * the insert.
     */
    Bitmap savedBitmap;

    public ImageSaveTask(CameraControl cameraControl, OperationListener callback) {
        this.cameraControl = cameraControl;
        this.callback = callback;
        savedBitmap = null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        DebugLog.debug("CameraControl", "onPreExecute");

        // The listener is optional; when it is null, both the start and the end notifications are
        // skipped.
        if (this.callback != null)
            this.callback.onOperationStart();
    }

    protected Object runOperation(OperationTask... params) {
        DebugLog.debug("CameraControl", "doInBackground, start mode : " + params[0].mode);

        Thread.currentThread().setName("CameraControl$FileOperationTask");

        // Frees any bitmap this task still holds before new ones are allocated.
        if (savedBitmap != null && !savedBitmap.isRecycled()) {
            savedBitmap.recycle();
            savedBitmap = null;
        }

        System.gc();    // garbage Collection

        Object result = null;

        // Only params[0] is read, and a mode other than these two returns null.
        switch (params[0].mode) {
            case SAVE: {
                int rotation = params[0].rotation;
                result = this.saveImage(params[0].bitmap, rotation);

                // The bitmap given to SAVE is recycled once written, so it cannot be drawn again
                // afterwards.
                if (params[0].bitmap != null && !params[0].bitmap.isRecycled()) {
                    params[0].bitmap.recycle();
                    params[0].bitmap = null;
                    Log.d("CameraControl", "doInBackground: mBitmap recycle()");
                }
            } break;
            case CROP_AND_CALLBACK: {
                // If decoding fails the bitmap is null, rotateAndMirror passes it through, and no
                // save is launched.
                Bitmap bitmap = BitmapFactory.decodeByteArray(params[0].data, 0, params[0].data.length);
                int rotation = params[0].rotation;

                result = this.rotateAndMirror(bitmap, rotation, false);

                params[0].data = null;

                if (result != null) {
                    // The SAVE task recycles its bitmap, so it gets a copy and the result
                    // itself goes on to the insert.
                    this.savedBitmap = ((Bitmap) result).copy(((Bitmap) result).getConfig(), false);

                    this.cameraControl.mainHandler.post(new SaveTaskLauncher(this, rotation));
                }
            } break;
        }

        DebugLog.debug("CameraControl", "doInBackground, end mode : " + params[0].mode);
        return result;
    }

    protected Object doInBackground(Object[] params) {
        return this.runOperation((OperationTask[]) params);
    }

    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        DebugLog.debug("CameraControl", "onPostExecute, result : " + o);

        // Exceptions thrown by the listener are logged and not rethrown.
        try {
            if (this.callback != null)
                this.callback.onOperationEnd(o);
        } catch (Exception e) {
            Log.e("CameraControl", "onOperationEnd failed", e);
        }
    }

    private Bitmap rotateAndMirror(Bitmap bitmap, int degrees, boolean mirror) {
        // With 0 degrees the decoded bitmap is returned neither cropped nor rotated; with 90
        // degrees it goes through cropAndTransform.
        return bitmap != null && degrees != 0 ? this.cropAndTransform(bitmap, bitmap.getWidth(), bitmap.getHeight(), degrees, mirror) : bitmap;
    }

    private Bitmap cropAndTransform(Bitmap bitmap, int width, int height, int degrees, boolean mirror) {
        CameraPoint point = cameraControl.calculateCropSize(width, height);

        try {
            Matrix matrix = new Matrix();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            if(mirror) {
                // The flip comes first: preScale puts the mirror before the existing matrix, and
                // postRotate adds the turn about the bitmap's centre after it.
                matrix.preScale(-1.0F, 1.0F);
            }

            if(degrees != 0) {
                matrix.postRotate((float)degrees, w / 2.0F, h / 2.0F);
            }

            // The crop rectangle is centred: for a 1920x1080 source and a 1080x1080 crop size, the
            // origin is ((1920-1080)/2, (1080-1080)/2) = (420, 0), and the matrix is applied to
            // that region with filtering.
            bitmap = Bitmap.createBitmap(bitmap, (width - point.x) / 2, (height - point.y) / 2, point.x, point.y, matrix, true);
        } catch (OutOfMemoryError e) {
            DebugLog.error("CameraControl", "OutOfMemory : " + e.getMessage());
        }

        return bitmap;
    }

    private ContentValues saveImage(Bitmap bitmap, int degrees) {
        ContentValues values = null;

        // A null bitmap or either caught exception yields null.
        try {
            if(bitmap != null) {
                values = this.writeJpeg(bitmap, degrees);
            }
        } catch (SQLiteFullException sqle) {
            Log.e("CameraControl", "Not enough space in database", sqle);
        } catch (IllegalArgumentException iae) {
            Log.e("CameraControl", "ContentResolver insert failed", iae);
        }

        return values;
    }

    private void ensureDirectory() {
        Log.d("CameraControl", Thread.currentThread().getStackTrace()[2].getMethodName());

        File file = new File(CameraControl.CAMERA_DIRECTORY);

        // A failed mkdirs is only logged; opening the file later then fails, and writeJpeg returns
        // null.
        if (!file.exists() && !file.mkdirs()) {
            Log.e("CameraControl", "Fail to Create Directory");
        }

    }

    private ContentValues writeJpeg(Bitmap bitmap, int degrees) {
        Log.d("CameraControl", Thread.currentThread().getStackTrace()[2].getMethodName());

        this.ensureDirectory();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getDefault());
        long dateTaken = calendar.getTimeInMillis();
        String filename = DateFormat.format("yyyyMMdd_kkmmss", dateTaken).toString();
        int duplicated = 0;

        String extension = filename + ".jpg";
        File file = new File(CameraControl.CAMERA_DIRECTORY + "/" + extension);

        // A clash adds a numbered suffix starting at 0: if X.jpg exists it tries X(0).jpg, then
        // X(1).jpg, until a free name is found, and dateTaken stays the same on every try.
        while (file.exists()) {
            Log.d("CameraControl", "Duplicated Image file name.");
            filename = DateFormat.format("yyyyMMdd_kkmmss", dateTaken).toString() + "(" + duplicated + ")";
            extension = filename + ".jpg";
            file = new File(CameraControl.CAMERA_DIRECTORY + "/" + extension);
            duplicated++;
        }

        ContentValues values = new ContentValues();
        // Keys are media store column names: title and _display_name carry the name with any
        // suffix, and _data holds the full path.
        values.put("title", filename);
        values.put("_display_name", extension);
        values.put("datetaken", Long.valueOf(dateTaken));
        values.put("mime_type", "image/jpeg");
        values.put("_data", file.getPath());
        values.put("langagecode", Locale.getDefault().toString());

        // Falls back to CameraControl.cropSize when the bitmap reports -1 for either dimension.
        if(bitmap.getWidth() != -1 && bitmap.getHeight() != -1) {
            values.put("width", Integer.valueOf(bitmap.getWidth()));
            values.put("height", Integer.valueOf(bitmap.getHeight()));
        } else {
            values.put("width", Integer.valueOf(this.cameraControl.cropSize.x));
            values.put("height", Integer.valueOf(this.cameraControl.cropSize.y));
        }

        FileOutputStream out = null;
        boolean success = true;

        try {
            out = new FileOutputStream(file);
            // success turns false when the file cannot be opened or the compression fails.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e ) {
            DebugLog.error("CameraControl", "File not found." + e);
            success = false;
        } finally {
            // The stream is closed on every path, and an error while closing is only logged
            // without changing success.
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                DebugLog.error("CameraControl", "IO Exception." + e);
            }
        }

        // Null tells SaveCallback that the save failed; the values are returned only when compress
        // reported success.
        if (success)
            return values;
        else
            return null;
    }
}
