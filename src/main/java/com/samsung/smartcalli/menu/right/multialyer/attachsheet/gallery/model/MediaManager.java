/*
 * Keeps the app-wide list of gallery items sorted newest first and hands a copy of it to
 * listeners. It is a singleton Handler on the main looper. Other threads, such as the content
 * observer's handler, change the list under its lock and then queue a snapshot message. The main
 * thread answers that message by copying the list into the snapshot and notifying listeners. The
 * list can be saved to and loaded from a file in the app's files directory, and a separate
 * selection list is reported to the same listeners.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class MediaManager extends Handler {

    static final String TAG = "MediaManager";
    /**
     * Delay in milliseconds before the observer's messages to the worker handler are delivered.
     */
    static final long MEDIA_CHANGE_DURATION = 1000;
    private final static int CAMERA_MESSAGE_UPDATE_MEDIA = 0;
    private final static int CAMERA_MESSAGE_UPDATE_SNAPSHOT = 1;
    private final static int CAMERA_MESSAGE_ON_INITIALIZE_THREAD_FINISH = 2;
    private final static int MAIN_MESSAGE_SCHEDULE_REFRESH = 5;
    private static MediaManager mInstance = null;
    /**
     * Master list, kept in CompareTimeDescending order by insertSorted; every access here locks on
     * it.
     */
    final ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Copy of mediaItems handed to listeners; refilled only by publishSnapshot on the main thread.
     */
    private final ArrayList<MediaItem> snapshot = new ArrayList<>();
    private final ArrayList<MediaItem> mSelectedItems = new ArrayList<>();
    /**
     * Handler on the scan thread's looper; null until the init-finished message arrives, so
     * scheduleRefresh does nothing before then.
     */
    MediaHandler uiHandler = null;
    Context context;
    /**
     * loadConfiguration sets it true, and back to false only when the saved list held no items.
     */
    boolean loaded = false;
    private MediaScanThread scanThread = null;
    private MediaStoreObserver contentObserver = null;
    private String filePath;
    private boolean paused = false;
    /**
     * Highest MediaStore id seen by updateFromCursor.
     */
    private long lastMaxId = 0;
    private long lastScanTime = 0;
    private ArrayList<MediaChangeListener> listeners = new ArrayList<>();

    private MediaUtil.CompareTimeDescending compareTimeDescending = new MediaUtil.CompareTimeDescending();

    private MediaManager(Context context) {
        // handler runs on the main looper
        super(context.getMainLooper());
        MediaUtil.logMessage(TAG, "MediaManager", "");
        // init
        this.context = context;
        // get directory for save media list
        filePath = context.getFilesDir().getPath() + File.separator + "model.dat";
        // loaded starts false, so constructing the instance always calls startScan.
        if (!isLoaded()) {
            startScan();
        }
        MediaUtil.logMessage(TAG, "MediaManager, end", "");
    }

    // get Gallery data instance
    public static synchronized MediaManager getInstance(Context context) {
        // Synchronized so only one instance is created; later calls ignore the context they pass.
        if (mInstance == null)
            mInstance = new MediaManager(context);

        return mInstance;
    }

    private boolean isLoaded() {
        return loaded;
    }

    public synchronized void scanMedia() {
        MediaUtil.logMessage(TAG, "scanMedia", "");
        startScan();
    }

    public void startScan() { // check permission, create scanThread, start thread
        MediaUtil.logMessage(TAG, "scanMediaImpl", "");
        // Without read permission nothing is started; a later scanMedia call checks again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MediaUtil.logMessage(TAG, "scanMediaImpl", "Permission Granted");
            // The thread object is created once and reused across calls.
            if (scanThread == null) {
                scanThread = new MediaScanThread(this, "MediaManagerThread");
            }

            try {
                // Only a thread that was never started is started: start() on a started thread
                // throws IllegalThreadStateException, which the catch below does not take.
                if (scanThread.getState() == Thread.State.NEW) {
                    scanThread.start();
                }
            } catch (IllegalStateException e) {
                MediaUtil.logMessage(TAG, "Thread was already started.", "");
            }

            MediaUtil.logMessage(TAG, "scanMediaImpl", "end");
        }
    }

    private void publishSnapshot() {
        // Lock order is snapshot, then mediaItems.
        synchronized (snapshot) {
            synchronized (mediaItems) {
                snapshot.clear();
                snapshot.addAll(mediaItems);
            }

            synchronized (listeners) {
                // Listeners receive the snapshot list itself while its lock is held, and later
                // publishes clear and refill that same list.
                for (MediaChangeListener listener : listeners) {
                    if (listener != null)
                        listener.onSnapshotUpdated(snapshot);
                }
            }
        }
    }

    final void scheduleSnapshot() {
        // Calls within 50 ms collapse into one publish, because handleMessage removes the other
        // queued copies.
        sendEmptyMessageDelayed(CAMERA_MESSAGE_UPDATE_SNAPSHOT, 50);
    }

    private void notifyItemChanged(MediaItem item) {
        synchronized (listeners) {
            for (MediaChangeListener listener : listeners) {
                if (listener != null)
                    listener.onItemChanged(item);
            }
        }
    }

    private void notifySelectionChanged() {
        synchronized (listeners) {
            for (MediaChangeListener listener : listeners) {
                if (listener != null)
                    listener.onSelectionChanged(mSelectedItems);
            }
        }
    }

    // inset file to proper position
    final void insertSorted(MediaItem item) {
        synchronized (mediaItems) {
            // An item that compares equal to one already in the list (same date and file name) is
            // dropped. Example: binarySearch returning -3 means insert at index 2.
            int location = Collections.binarySearch(mediaItems, item, compareTimeDescending);
            if (location < 0) {
                location = Math.abs(location) - 1;
                mediaItems.add(location, item);
            }
        }
    }

    public MediaItem findByPath(String pathName) {
        synchronized (mediaItems) {
            for (int i = 0; i < mediaItems.size(); i++) {
                MediaItem item = mediaItems.get(i);
                // Linear, case-insensitive match on the full path; the first hit wins.
                int comp = item.getPath().compareToIgnoreCase(pathName);
                if (comp == 0) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * File layout is a magic int, the item count, then one writeTo record per item. The whole file
     * is built in memory under the list lock, so the lock is not held during file output.
     */
    final void saveConfiguration() {
        FileOutputStream os = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            Utf8DataOutputStream data = new Utf8DataOutputStream(buffer);

            // file format magic
            data.writeInt(1397567744);

            synchronized (mediaItems) {
                data.writeInt(mediaItems.size());
                for (int i = 0; i < mediaItems.size(); i++) {
                    MediaItem cameraItem = mediaItems.get(i);
                    cameraItem.writeTo(data);
                }
            }

            os = new FileOutputStream(new File(filePath));
            buffer.writeTo(os);
        } catch (IOException e) {
            MediaUtil.logMessage(TAG, "saveConfiguration_error : " + e.getMessage(), "");
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        MediaUtil.logMessage(TAG, "saveConfiguration", "save complete");
    }

    final boolean loadConfiguration() {
        // loaded becomes true before reading, so it stays true even when the file is missing or
        // invalid; only an empty list resets it.
        loaded = true;

        int itemCount;

        synchronized (mediaItems) {
            FileInputStream is;
            try {
                is = new FileInputStream(new File(filePath));
            } catch (FileNotFoundException e) {
                MediaUtil.logMessage(TAG, "FileNotFoundException : " + e.getMessage(), "");
                return false;
            }

            MediaDataReader reader;

            try {
                reader = new MediaDataReader(is);
                // A file without the magic value written by saveConfiguration is rejected and the
                // list is left as it was.
                if (reader.readInt() != 1397567744) {
                    is.close();
                    return false;
                }

                itemCount = reader.readInt();

                // Existing items are cleared only after the header is accepted.
                mediaItems.clear();
                for (int i = 0; i < itemCount; i++) {
                    MediaItem item = new MediaItem(reader);
                    // Saved videos are read so the stream stays aligned, but they are not kept.
                    if (item != null && !item.isVideo()) {
                        mediaItems.add(item);
                    }
                }
                is.close();
            } catch (Exception e) {
                MediaUtil.logMessage(TAG, "Exception : " + e.getMessage(), "");
                mediaItems.clear();
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e1) {
                        MediaUtil.logMessage(TAG, "Exception : " + e1.getMessage(), "");
                    }
                }
                return false;
            }
        }

        if (itemCount == 0) {
            loaded = false;
        } else {
            scheduleSnapshot();
            String str = "load complete count: " + itemCount;
            MediaUtil.logMessage(TAG, "loadConfigurationImpl", str);
            return true;
        }

        return false;
    }

    /**
     * Paths whose file no longer exists are ignored. Unknown paths are inserted in sorted position
     * and known ones are updated in place. Listeners only see the change after a snapshot is
     * scheduled.
     */
    final void updateMedia(String path, long id, int rotation, long dateTaken, int width, int height, boolean isVideo) {

        File targetFile = new File(path);
        if (targetFile.exists()) {

            MediaItem item = findByPath(path);
            if (item == null) {
                insertSorted(new MediaItem(context, path, id, rotation, dateTaken, width, height, isVideo));
            } else {
                item.update(context, id, rotation, dateTaken, width, height);
            }
        }
    }

    /**
     * Precondition: the cursor sits on a valid row, because the first read happens before any
     * move. Rows are walked backwards down to the first one. Column indexes follow
     * MediaUtil.mediaProjection: 0 id, 1 path, 2 date taken, 3 width, 4 height, 5 orientation.
     */
    void updateFromCursor(Cursor cursor) {
        MediaUtil.logMessage(TAG, "updateMedias, cursor size : " + cursor.getCount(), "");

        do {
            long id = cursor.getLong(0);
            updateMedia(cursor.getString(1),          // path
                    id,
                    cursor.getInt(5),          // rotation
                    cursor.getLong(2),         // dateTaken
                    cursor.getInt(3),          // width
                    cursor.getInt(4),          // height
                    false
            );
            if (id > lastMaxId) {
                lastMaxId = id;
            }
        } while (cursor.moveToPrevious());
        MediaUtil.logMessage(TAG, "updateMedias, cursor size : " + cursor.getCount(), "end");
    }

    final void removeMissingMedia() {
        synchronized (mediaItems) {
            for (int i = 0; i < mediaItems.size(); i++) {
                MediaItem mediaItem = mediaItems.get(i);
                String path = mediaItem.getPath();
                File f = new File(path);
                if (!f.exists()) {
                    mediaItems.remove(mediaItem);
                    // Steps back so the element that shifted into this index is not skipped.
                    i--;

                    DrawableTypeRequest<String> builder = Glide.with(context).load(mediaItem.getPath());
                    if (!mediaItem.isVideo()) {
                    }
                    builder.signature(new com.bumptech.glide.signature.MediaStoreSignature(MediaStore.Files.FileColumns.MIME_TYPE, mediaItem.getDateTaken().getTime(), mediaItem.getOrientation()));

                    MediaUtil.logMessage(TAG, "removeAllMedia", "path: " + mediaItem.getPath());
                }
            }
            // Scheduled even when nothing was removed.
            scheduleSnapshot();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // While paused every message is dropped, including snapshot requests.
        if (paused)
            return;

        switch (msg.what) {
            case CAMERA_MESSAGE_UPDATE_MEDIA: {
                MediaUtil.logMessage(TAG, "MAIN_MESSAGE_CALL_MEDIA_CHANGE", "[update]");
                removeMessages(CAMERA_MESSAGE_UPDATE_MEDIA);

                synchronized (mediaItems) {
                    // msg.obj must hold the changed MediaItem.
                    notifyItemChanged((MediaItem) msg.obj);
                }
                break;
            }
            case CAMERA_MESSAGE_UPDATE_SNAPSHOT: {
                removeMessages(CAMERA_MESSAGE_UPDATE_SNAPSHOT);
                publishSnapshot();
                break;
            }

            // On init completion this starts watching MediaStore, creates the worker handler on
            // the scan thread's looper, and asks it for message 4 after one second.
            case CAMERA_MESSAGE_ON_INITIALIZE_THREAD_FINISH: {
                MediaUtil.logMessage(TAG, "MAIN_MESSAGE_INITIALIZE_THREAD_FINISH", "[INITIALIZE COMPLETE]");
                removeMessages(CAMERA_MESSAGE_ON_INITIALIZE_THREAD_FINISH);

                // register content observer
                registerObserver();

                if (uiHandler == null)
                    uiHandler = new MediaHandler(this, scanThread.getLooper());

                uiHandler.sendEmptyMessageDelayed(4, 1000);
                break;
            }
        }

    }

    private void registerObserver() {
        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            if (contentObserver == null) {
                // Observer callbacks run on the scan thread's looper, not the main thread, and
                // descendants of the images URI are watched too.
                contentObserver = new MediaStoreObserver(this, new Handler(scanThread.getLooper()));
                cr.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
            }
        }
    }

    public void addListener(MediaChangeListener listener) {
        synchronized (listeners) {
            // Removing first keeps each listener only once and moves a re-added one to the end.
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    public void removeListener(MediaChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void addSelectedItem(MediaItem item) {
        synchronized (mSelectedItems) {
            // Already-selected items are not added twice, though listeners are still notified.
            if (!item.isSelected()) {
                item.setSelected(true);
                mSelectedItems.add(item);
            }
        }

        notifySelectionChanged();
    }

    /**
     * Clears the flag and removes the item even if it was not in the list; listeners are always
     * notified.
     */
    public void removeSelectedItem(MediaItem item) {
        synchronized (mSelectedItems) {
            item.setSelected(false);
            mSelectedItems.remove(item);
        }

        notifySelectionChanged();
    }

    /**
     * Returns the shared list itself, not a copy; the lock covers only the return.
     */
    public ArrayList<MediaItem> getSnapshot() {  // return snapshot array
        synchronized (snapshot) {
            return snapshot;
        }
    }

    /**
     * Debounces refresh requests into one message 5 on the worker handler, sent 50 ms after the
     * last call.
     */
    public void scheduleRefresh() {
        if (uiHandler != null) {
            uiHandler.removeMessages(MAIN_MESSAGE_SCHEDULE_REFRESH);
            uiHandler.sendEmptyMessageDelayed(MAIN_MESSAGE_SCHEDULE_REFRESH, 50);
        }
    }
}
