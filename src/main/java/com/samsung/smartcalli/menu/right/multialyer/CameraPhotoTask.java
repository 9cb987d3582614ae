/*
 * Saves the first given Drawable to a JPEG named by the current time in a temp directory, on a
 * background thread, and reports the path to a listener. onPreExecute calls onStart,
 * doInBackground delegates to captureToFile, and onPostExecute passes the path to notifyResult,
 * which calls onResult. The path stays null unless mode is 1.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.samsung.smartcalli.utility.common.ImageUtil;

import java.io.File;

public class CameraPhotoTask extends AsyncTask<Drawable, Void, String> {
	final CameraInsertHelper owner;

	private int mode;

	private CameraInsertListener listener;

	public CameraPhotoTask(CameraInsertHelper owner, CameraInsertListener l, int mode) {
		this.owner = owner;
		listener = l;
		this.mode = mode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.d(owner.logTag, "onPreExecute");
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected String doInBackground(Drawable... images) {
		return captureToFile(images);
	}

	@Override
	protected void onPostExecute(String result) {
		notifyResult(result);
	}

	/**
	 * Available memory is read before and after the save, with System.gc between them; both
	 * readings are only logged and do not affect the returned path.
	 */
	protected String captureToFile(Drawable... params) {
		Log.d(owner.logTag, "doInBackground ");
		String path = null;
		switch (mode) {
			case 1:
				ActivityManager am = (ActivityManager) owner.context.getSystemService(Context.ACTIVITY_SERVICE);
				android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
				am.getMemoryInfo(mi);
				long memorySize = mi.availMem;
				Log.d(owner.logTag, "doInBackground: memory_test before_take_photo memorySize = " + memorySize);

				// create a file to save the image
				final File file = new File(
					"/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/");
				// mkdirs creates any missing parent directories as well, so the full temp path
				// exists before the file is written.
				if (!file.exists()) {
					file.mkdirs();
				}
				// The name is the current time in milliseconds plus .jpg, so two saves in the same
				// millisecond target the same file.
				File tempfile = new File(
						"/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/",
						Long.toString(System.currentTimeMillis()) + ".jpg");
				if (tempfile == null) {
					Log.d(owner.logTag, "file is null");
				}
				// The path is fixed before saving and returned as is.
				path = tempfile.getAbsolutePath();

				ImageUtil iu = new ImageUtil();
				// Only the first Drawable is used; an empty argument array throws
				// ArrayIndexOutOfBoundsException here.
				iu.saveDrawable(params[0], path);

				System.gc();

				am.getMemoryInfo(mi);
				memorySize = mi.availMem;
				Log.d(owner.logTag, "doInBackground: memory_test after_take_photo memorySize = " + memorySize);
				break;
		}
		return path;
	}

	/**
	 * Runs on the UI thread through onPostExecute; an exception thrown by the listener is caught
	 * here, so it does not reach the AsyncTask.
	 */
	protected void notifyResult(String result) {
		super.onPostExecute(result);
		Log.d(owner.logTag, "onPostExecute, result : " + result);
		try {
			if (listener != null) {
				listener.onResult(result);
			}

		} catch (Exception e) {
		}
	}
}
