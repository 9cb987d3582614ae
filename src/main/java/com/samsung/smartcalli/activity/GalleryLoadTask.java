/*
 * Loads the project files on a background thread. Then, on the UI thread, it refreshes the adapter
 * and sizes the gallery grid to match the result. doInBackground always reports true once
 * loadProjectFiles returns.
 */
package com.samsung.smartcalli.activity;

import android.os.AsyncTask;

import com.samsung.smartcalli.R;

class GalleryLoadTask extends AsyncTask<Void, Void, Boolean> {
    final GalleryPageRecyclerViewActivity activity;

    GalleryLoadTask(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        this.activity.loadProjectFiles();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        updateGalleryLayout(success);
    }

    protected void updateGalleryLayout(Boolean success) {
        this.activity.adapter.notifyDataSetChanged();

        // With no project URIs the grid is set to 1 by 1 and no decoration is added. Otherwise it
        // is set to 3 by 2 and given item spacing.
        if (this.activity.projectUris.size() == 0) {
            this.activity.mGalleryPageRecyclerView.setGridSize(1, 1);
        } else {
            this.activity.mGalleryPageRecyclerView.setGridSize(3, 2);
            // The top and left offsets are read in pixels from dimension resources and passed to a
            // new GalleryItemDecoration.
            int top = this.activity.getResources().getDimensionPixelSize(R.dimen.gallery_listitem_top);
            int left = this.activity.getResources().getDimensionPixelSize(R.dimen.gallery_listitem_left);
            this.activity.mGalleryPageRecyclerView.addItemDecoration(new GalleryItemDecoration(this.activity, top, left));
        }
    }
}
