package com.samsung.smartcalli.activity;

import android.os.AsyncTask;

import com.samsung.smartcalli.R;

/**
 * Loads gallery items off the UI thread, then sizes the grid in onPostExecute, which runs on the
 * UI thread.
 */
class GalleryLoadTask extends AsyncTask<Void, Void, Boolean> {
    final GalleryPageRecyclerViewActivity activity;

    GalleryLoadTask(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        this.activity.loadGalleryItems();
        // Always reports success. updateGalleryLayout receives the flag but never reads it.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        updateGalleryLayout(success);
    }

    protected void updateGalleryLayout(Boolean success) {
        this.activity.galleryAdapter.refresh();

        // An empty gallery gets grid size (1, 1). Otherwise it gets (3, 2) plus item spacing read
        // from dimension resources.
        if (GalleryPageRecyclerViewActivity.getGalleryItemCount() == 0) {
            this.activity.galleryView.setGridSize(1, 1);
        } else {
            this.activity.galleryView.setGridSize(3, 2);
            int top = this.activity.getResources().getDimensionPixelSize(R.dimen.gallery_listitem_top);
            int left = this.activity.getResources().getDimensionPixelSize(R.dimen.gallery_listitem_left);
            this.activity.galleryView.addItemDecoration(new GalleryItemDecoration(this.activity, top, left));
        }
    }
}
