/*
 * Turns MediaStore change notifications into gallery updates, choosing the action from the changed
 * URI's path. A change to a single image is applied directly through the manager and followed by a
 * scheduled snapshot. Collection-wide changes are passed on as delayed messages to the manager's
 * worker handler. Video URIs and paths containing "blocking" are ignored, and callbacks run on the
 * handler given at construction.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;

class MediaStoreObserver extends ContentObserver {

    final MediaManager manager;
    /**
     * Exact matches on these collection paths mean a whole collection changed, while the prefix
     * forms below match a single item's URI.
     */
    private final String imagePath = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath();
    private final String videoPath = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getPath();

    private final String imageDirPrefix = imagePath + File.separator;
    private final String videoDirPrefix = videoPath + File.separator;
    private final String separator = File.separator;

    public MediaStoreObserver(MediaManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    /**
     * The URI path decides the action; the branches are checked in this order and the first match
     * wins.
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        MediaUtil.logMessage(MediaManager.TAG, "onChange(boolean selfChange, Uri uri)", "Uri : " + uri + ", Path : " + uri.getPath() + " selfChange = " + selfChange);

        String path = uri.getPath();
        ContentResolver cr = manager.context.getContentResolver();
        Cursor cursor = null;

        try {
            if (path.contains("blocking")) {
                MediaUtil.logMessage(MediaManager.TAG, "onChange", "skip");
            } else if (path.compareTo(imagePath) == 0) {

                MediaUtil.logMessage(MediaManager.TAG, "onChange", "update photos");
                // Message 0 is delivered to the worker handler after MEDIA_CHANGE_DURATION.
                manager.uiHandler.sendEmptyMessageDelayed(0, MediaManager.MEDIA_CHANGE_DURATION);

            } else if (path.compareTo(videoPath) == 0) {

                //DO nothing
            } else if (path.startsWith(imageDirPrefix)) {

                MediaUtil.logMessage(MediaManager.TAG, "onChange", "update one photo");

                //Todo : update 예상 결과가 하나인지 여부 확인.
                cursor = cr.query(uri, MediaUtil.mediaProjection, MediaStore.Images.Media._ID + " =?", new String[]{MediaUtil.getFileName(path)}, null);
                if (cursor != null) {
                    if (cursor.moveToLast()) {

                        manager.updateMedia(cursor.getString(1),       // path
                                cursor.getLong(0),         // id
                                cursor.getInt(5),          // rotation
                                cursor.getLong(2),         // dateTaken
                                cursor.getInt(3),          // width
                                cursor.getInt(4),          // height
                                false
                        );
                    }
                }
                // The snapshot is scheduled even when no row was found.
                manager.scheduleSnapshot();

            } else if (path.startsWith(videoDirPrefix)) {

            //Do nothing

            } else {
                // A bare external path queues message 3, and the root path queues message 0, both
                // after MEDIA_CHANGE_DURATION; any other path does nothing.
                if (path.compareTo("/external") == 0) {
                    MediaUtil.logMessage(MediaManager.TAG, "onChange", "remove photos " + path);
                    manager.uiHandler.sendEmptyMessageDelayed(3, MediaManager.MEDIA_CHANGE_DURATION);
                } else if (path.compareTo(separator) == 0) {
                    manager.uiHandler.sendEmptyMessageDelayed(0, MediaManager.MEDIA_CHANGE_DURATION);
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            MediaUtil.logMessage(MediaManager.TAG, "Exception : " + e.getMessage(), "");
            if (cursor != null)
                cursor.close();
        }
    }
}
