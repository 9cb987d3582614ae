package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.HandlerThread;
import android.provider.MediaStore;

/**
 * Background HandlerThread that refills the manager's media list from MediaStore, then runs its
 * looper.
 */
class MediaScanThread
  extends HandlerThread
{
  final MediaManager manager;
  
  public MediaScanThread(MediaManager paramMediaManager, String paramString)
  {
    super(paramString);
    this.manager = paramMediaManager;
  }
  
  private void scanMedia()
  {
    // Set before the query; reset below if the query throws.
    this.manager.loaded = true;
    MediaUtil.logMessage("MediaManager", "init", "");
    ContentResolver localContentResolver = this.manager.context.getContentResolver();
    Cursor localCursor;
    // Only the clear holds the list's lock; each insert below goes through insertSorted.
    synchronized (this.manager.mediaItems)
    {
      this.manager.mediaItems.clear();
      localCursor = null;
    }
    try
    {
      localCursor = localContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaUtil.mediaProjection, null, null, "_id ASC");
      // Walk the images from the newest id down to the oldest
      if ((localCursor != null) && (localCursor.moveToLast())) {
        do
        {
          MediaItem localMediaItem = new MediaItem(this.manager.context, localCursor.getString(1), localCursor.getLong(0), localCursor.getInt(5), localCursor.getLong(2), localCursor.getInt(3), localCursor.getInt(4), false);
          this.manager.insertSorted(localMediaItem);
          this.manager.scheduleSnapshot();
        } while (localCursor.moveToPrevious());
      }
      if (localCursor != null) {
        localCursor.close();
      }
    }
    catch (Exception localException)
    {
      MediaUtil.logMessage("MediaManager", "Exception : " + localException.getMessage(), "");
      this.manager.loaded = false;
      if (localCursor != null) {
        localCursor.close();
      }
    }
    finally
    {
      // Runs on success and failure alike, so a snapshot and message 2 always follow a scan.
      this.manager.scheduleSnapshot();
      this.manager.sendEmptyMessageDelayed(2, 50L);
    }
  }
  
  @Override
  public void run()
  {
    // 10 is the platform's background priority.
    android.os.Process.setThreadPriority(10);
    // A loaded configuration skips the scan; message 2 is still posted.
    if (!this.manager.loadConfiguration()) {
      scanMedia();
    } else {
      this.manager.sendEmptyMessageDelayed(2, 50L);
    }
    // Must come last: HandlerThread.run loops until the looper quits.
    super.run();
  }
}
