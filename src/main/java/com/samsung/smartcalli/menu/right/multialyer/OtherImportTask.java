/*
 * Copies an image file into a JPEG named by the current time in a temp directory, on a background
 * thread, and reports the new path, or null, to a listener. onStart runs on the UI thread,
 * copyToTemp runs in the background, then notifyResult calls onResult with the result.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.smartcalli.utility.common.ImageUtil;

import java.io.File;

public class OtherImportTask extends AsyncTask<String, Void, String> {
	final OtherInsertHelper owner;

	private int mode;
	private OtherInsertListener listener;

	public OtherImportTask(OtherInsertHelper owner, OtherInsertListener l, int mode) {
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
	protected String doInBackground(String... orig) {
		return copyToTemp(orig);
	}

	@Override
	protected void onPostExecute(String result) {
		notifyResult(result);
	}

	protected String copyToTemp(String... origs) {
		Log.d(owner.logTag, "doInBackground ");
		String path = null;
		switch (mode) {
			case 1:
				// create a file to save the image
				final File file = new File(
						"/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/");
				if (!file.exists()) {
					file.mkdirs();
				}
				// Named by the current time in milliseconds, so two copies in the same millisecond
				// target the same file.
				File tempfile = new File(
						"/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/",
						Long.toString(System.currentTimeMillis()) + ".jpg");
				if (tempfile == null) {
					Log.d(owner.logTag, "file is null");
					break;
				}

				Log.d(owner.logTag, " QR file = " + tempfile.getPath());

				String absolutePath = tempfile.getAbsolutePath();
				boolean scaled;

				ImageUtil iu = new ImageUtil();
				// A null source ends the case early, so the listener receives null.
				if (origs[0] == null) {
					Log.d(owner.logTag, " filepath is null");
					break;
				}
				// Any path containing .jpg, such as photo.jpg.tmp, takes the rotated save;
				// photo.JPG takes the scaled save.
				if (origs[0].contains(".jpg")) {
					scaled = iu.saveRotatedImage(origs[0], absolutePath);
				} else {
					scaled = iu.saveScaledImage(origs[0], absolutePath);
				}

				// path is set only when ImageUtil reports success, otherwise null is returned.
				if (scaled) {
					path = absolutePath;
				}
				break;
		}
		return path;
	}

	protected void notifyResult(String result) {
		super.onPostExecute(result);
		Log.d(owner.logTag, "onPostExecute, result : " + result);
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
