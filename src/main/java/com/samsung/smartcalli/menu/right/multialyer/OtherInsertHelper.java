/*
 * Runs OtherImportTask copies on one static single-thread executor, so copies from every instance
 * of this class run one after another, in call order.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class OtherInsertHelper {
	String logTag = "InsertFromOther";
	private static final Executor executor = Executors.newSingleThreadExecutor();
	private Context context;
	public OtherInsertHelper(Context context) {
		this.context = context;
	}

	/**
	 * A fresh task is built for each call because an AsyncTask can execute only once.
	 */
	public void startOtherImport(String orig, OtherInsertListener listener) {
		new OtherImportTask(this, listener, 1).executeOnExecutor(executor,	orig);
	}

	public void startOtherImportAlt(String orig, OtherInsertListener listener) {
		new OtherImportTask(this, listener, 2).executeOnExecutor(executor,	orig);
	}
}
