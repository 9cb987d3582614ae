/*
 * Helpers shared by the gallery model: decode, metadata and calendar objects, the MediaStore
 * column list whose order fixes cursor indexes, asynchronous size write-backs, and video rotation
 * reading. It also supplies the newest-first ordering used for the item list. Every caller in
 * these files locks on a shared object before using it.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import android.content.AsyncQueryHandler;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

public class MediaUtil {
    /**
     * Shared by all items; callers lock on it because decoding writes outWidth and outHeight into
     * this one object.
     */
    public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Column order fixes the cursor indexes that MediaManager and MediaStoreObserver read.
     */
    public static final String[] mediaProjection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.DATE_MODIFIED,
    };
    public static final String[] imageProjection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DATE_MODIFIED,
    };

    /**
     * One retriever serves every caller; each use is wrapped in a lock on it.
     */
    public final static MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    public final static GregorianCalendar calendar = new GregorianCalendar();
    /**
     * Sentinel compared by identity in MediaItem.writeTo, where it is stored as 0.
     */
    public final static Date unknownDate = new Date();

    /**
     * Returns the text after the last separator, or the whole string if there is none. Example:
     * "/sdcard/DCIM/a.jpg" gives "a.jpg".
     */
    public static String getFileName(String path) {
        int index = path.lastIndexOf(File.separator) + 1;
        return path.substring(index, path.length());
    }

    /**
     * Byte length of the UTF-8 encoding, or 0 if that encoding is unavailable.
     */
    public static int utf8Length(String string) {
        try {
            return string.getBytes("UTF8").length;
        } catch (UnsupportedEncodingException e) {
            DebugLog.error("MediaLogger", "Exception : " + e.getMessage());
            return 0;
        }
    }

    /**
     * Queues an asynchronous update of the image row's width and height; the call returns before
     * the update completes.
     */
    public static void updateImageSize(Context context, long mediaId, int width, int height) {
        AsyncQueryHandler queryHandler = new MediaQueryHandler(context.getContentResolver());
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.WIDTH, width);
        cv.put(MediaStore.Images.Media.HEIGHT, height);
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
        queryHandler.startUpdate(0, null, uri, cv, null, null);
    }

    /**
     * Same as updateImageSize, but for the video row.
     */
    public static void updateVideoSize(Context context, long mediaId, int width, int height) {
        AsyncQueryHandler queryHandler = new MediaQueryHandler(context.getContentResolver());
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Video.Media.WIDTH, width);
        cv.put(MediaStore.Video.Media.HEIGHT, height);
        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
        queryHandler.startUpdate(0, null, uri, cv, null, null);
    }

    /**
     * Returns 0 below API 17 or when the file has no rotation metadata.
     */
    public static int extractRotation(String path) {
        int out = 0;
        synchronized (retriever) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                retriever.setDataSource(path);
                String temp = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (temp != null) {
                    out = Integer.parseInt(temp);
                }
            }
        }
        return out;
    }

    // logging is disabled
    public static void logMessage(String tag, String function, String message) {
    }

    /**
     * Orders newest date first; equal dates fall back to file names in reverse order. Example: two
     * items from the same moment named a.jpg and b.jpg sort b.jpg first.
     */
    public static class CompareTimeDescending implements Serializable, Comparator<MediaItem> {
        @Override
        public int compare(MediaItem entry1, MediaItem entry2) {
            int out = entry2.getDateTaken().compareTo(entry1.getDateTaken());

            if (out == 0) {
                out = MediaUtil.getFileName(entry2.getPath()).compareTo(MediaUtil.getFileName(entry1.getPath()));
            }
            return out;
        }
    }
}
