package com.samsung.smartcalli.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.smartcalli.utility.common.Callback;
import com.samsung.smartcalli.utility.common.FileUtil;
import com.samsung.smartcalli.utility.common.StoragePaths;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs the gallery's file tasks (temp cleanup and export file collection)
 * in the background.
 */
class GalleryFileAsyncTask extends AsyncTask<Integer,Void, ArrayList> {

	final GalleryPageRecyclerViewActivity activity;

    /**
     * Call back to be notified of the updates
     */
    private Callback callback;
    /**
     * 104 clears tempDir, 102 clears the export temp data, and 103 clears tempDir and then
     * collects export files.
     */
    private int taskType;

    /**
     * Instantiates a new gallery file task.
     * @param callback {@link Callback}
     */
    public GalleryFileAsyncTask(GalleryPageRecyclerViewActivity activity,  Callback callback, int taskType) {
		this.activity = activity;
        this.callback = callback;
        this.taskType = taskType;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the UI thread before the background work, so onDone fires before
        // any file work starts.
        if (callback != null) callback.onDone();
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected ArrayList doInBackground(Integer... params) {
        return runTask(params);
    }


    /**
     * The params are ignored and only taskType decides the work. Every type except 103, including
     * unknown ones, returns null.
     */
    protected ArrayList runTask(Integer... params) {
        ArrayList files = null;
        switch (taskType) {
            case 104: {
                FileUtil.deleteRecursively(new File(StoragePaths.tempDir));
                break;
            }
            case 102: {
                activity.saveToGallery();
                break;
            }
            case 103: {
                // tempDir is cleared before collecting, so the collection starts from an empty
                // temp folder.
                FileUtil.deleteRecursively(new File(StoragePaths.tempDir));
                files = activity.exportPngFiles();
                break;
            }
        }
        return files;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(ArrayList result) {
        // onPostExecute runs on the UI thread, so listeners can touch views.
        deliverResult(result);
    }

    /**
     * Deliver the results to the registered listener
     *
     * @param result
     *            ArrayList
     */
    protected void deliverResult(ArrayList result) {
        if (callback != null) {
            callback.onListReady(result);
        }
        // "Export success" is logged for every task type, including a null result.
        Log.d("GalleryActivity", "Export success");
    }
}
