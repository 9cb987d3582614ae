/*
 * Queues GalleryImportTask runs on one static single-thread executor, so imports from every
 * instance of this class run one after another, in call order.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GalleryInsertHelper {
	String logTag = "InsertFromGallery";
	private static final Executor executor = Executors.newSingleThreadExecutor();
	private Context context;

	public GalleryInsertHelper(Context context) {
		this.context = context;
	}

	/**
	 * A new task is needed for each call because an AsyncTask can run only once.
	 */
	public void startGalleryImport(String orig, GalleryInsertListener listener) {
		new GalleryImportTask(this, listener, 1).executeOnExecutor(executor, orig);
	}

	public void startGalleryImportAlt(String orig, GalleryInsertListener listener) {
		new GalleryImportTask(this, listener, 2).executeOnExecutor(executor, orig);
	}
}
