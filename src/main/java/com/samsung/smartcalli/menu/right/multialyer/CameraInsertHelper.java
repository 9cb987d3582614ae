/*
 * Starts background tasks that save a camera Drawable to a JPEG file, passing this helper so each
 * task can read its Context and log tag.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CameraInsertHelper {
	String logTag = "InsertFromCameraControl";

	/**
	 * Static, so saves from every instance of this class run one at a time, in submission order.
	 */
	private static final Executor executor = Executors.newSingleThreadExecutor();

	Context context;

	public CameraInsertHelper(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a new task because an AsyncTask instance can execute only once.
	 */
	public void startCameraInsert(Drawable image, CameraInsertListener listener) {
		new CameraPhotoTask(this, listener, 1)
				.executeOnExecutor(executor, image);
	}

	public void startCameraInsertAlt(Drawable image, CameraInsertListener listener) {
		new CameraPhotoTask(this, listener, 2)
				.executeOnExecutor(executor, image);
	}
}
