/*
 * Fills the manager's media list on a background thread before its looper starts. Unless a saved
 * configuration loads, it clears the list, reads every image row newest first, inserts each one as
 * a MediaItem and schedules a snapshot per row. Either way it posts code 2 to the manager 50 ms
 * later and then starts looping.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.MediaStore;

class MediaScanThread
  extends HandlerThread
{
  final MediaManager manager;
  
  public MediaScanThread(MediaManager manager, String name)
  {
    super(name);
    this.manager = manager;
  }
  
  private void scanMedia()
  {
    // Set before the query; reset below if the query throws.
    this.manager.loaded = true;
    MediaUtil.logMessage("MediaManager", "init", "");
    ContentResolver resolver = this.manager.context.getContentResolver();
    Cursor cursor;
    // The list is cleared under its own lock; rows are added back one at a time through
    // insertSorted.
    synchronized (this.manager.mediaItems)
    {
      this.manager.mediaItems.clear();
      cursor = null;
    }
    try
    {
      cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaUtil.mediaProjection, null, null, "_id ASC");
      // Walk the images from the newest id down to the oldest
      if ((cursor != null) && (cursor.moveToLast())) {
        do
        {
          // Columns are read by index, so mediaProjection must keep this column order.
          MediaItem item = new MediaItem(this.manager.context, cursor.getString(1), cursor.getLong(0), cursor.getInt(5), cursor.getLong(2), cursor.getInt(3), cursor.getInt(4), false);
          this.manager.insertSorted(item);
          this.manager.scheduleSnapshot();
        } while (cursor.moveToPrevious());
      }
      if (cursor != null) {
        cursor.close();
      }
    }
    catch (Exception e)
    {
      MediaUtil.logMessage("MediaManager", "Exception : " + e.getMessage(), "");
      // A failed query leaves loaded false.
      this.manager.loaded = false;
      if (cursor != null) {
        cursor.close();
      }
    }
    finally
    {
      // Runs after success and after failure alike.
      this.manager.scheduleSnapshot();
      this.manager.sendEmptyMessageDelayed(2, 50L);
    }
  }
  
  @Override
  public void run()
  {
    // Lowers this thread's priority so the scan competes less with the UI thread.
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    if (!this.manager.loadConfiguration()) {
      scanMedia();
    } else {
      this.manager.sendEmptyMessageDelayed(2, 50L);
    }
    // HandlerThread.run prepares the looper only here, after the scan, so callers of getLooper
    // wait until scanning ends.
    super.run();
  }
}
