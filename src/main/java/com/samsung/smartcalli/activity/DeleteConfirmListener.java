/*
 * Handles the delete confirmation dialog. On the positive button it clears the adapter's selection
 * and deletes activity.selectedFiles. It then resets the menu, the select-all state and the mode
 * to 0, and hides the selection toolbar. Finally it restarts the activity from its own intent with
 * no transition animation. Any other button does nothing.
 */
package com.samsung.smartcalli.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	final GalleryPageRecyclerViewActivity activity;

	DeleteConfirmListener(GalleryPageRecyclerViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE :


				activity.adapter.clearSelectedPositions();
				activity.deleteProjectFiles(activity.selectedFiles);
				activity.adapter.notifyDataSetChanged();

				activity.adapter.notifyDataSetChanged();
				activity.refreshOptionsMenu();
				activity.setCheckAll(false);
				activity.setMode(0);
				activity.customToolbarLayout.setVisibility(View.INVISIBLE);
				Log.d("GalleryActivity", "onAction delete");

				// The same intent is reused, so the relaunch keeps the original extras.
				// overridePendingTransition(0, 0) around finish and startActivity turns off the
				// exit and enter animations.
				Intent intent = activity.getIntent();
				activity.overridePendingTransition(0, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				activity.finish();

				activity.overridePendingTransition(0, 0);
				activity.startActivity(intent);
				break;

			default :
				break;
		}
	}

}
