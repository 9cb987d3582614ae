/*
 * Runs media-list maintenance on the looper passed in, picking the work by message code. Codes 0
 * and 4 prune missing media, re-read the image table, hand its newest row to the manager and then
 * schedule a snapshot. Code 4 also schedules a refresh and does not log. Code 3 only prunes, 5
 * saves the configuration, 2 only logs, and every other code is ignored.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

public class MediaHandler
  extends Handler
{
  final MediaManager manager;
  
  public MediaHandler(MediaManager manager, Looper looper)
  {
    super(looper);
    this.manager = manager;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // Drops any still-queued messages with the same code, so a burst of identical requests runs
    // once; queued messages with other codes are kept.
    removeMessages(msg.what);
    switch (msg.what)
    {
    // Code 1 and any unknown code land here and do nothing.
    default: 
      return;
    case 2: 
      MediaUtil.logMessage("MediaManager", "handleMessage", "CALL_UPDATE_VIDEO_URI");
      return;
    case 3: 
      MediaUtil.logMessage("MediaManager", "handleMessage", "CALL_UPDATE_REMOVE_URI");
      this.manager.removeMissingMedia();
      return;
    // Same refresh as code 0, but a refresh is also scheduled.
    case 4: 
      this.manager.removeMissingMedia();
      ContentResolver resolver = this.manager.context.getContentResolver();
      Cursor refreshCursor = null;
      try
      {
        // Ascending _id order puts the newest image last, so moveToLast positions the cursor on
        // it; an empty table makes moveToLast false and nothing is updated.
        refreshCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaUtil.mediaProjection, null, null, "_id ASC");
        if ((refreshCursor != null) && (refreshCursor.moveToLast())) {
          this.manager.updateFromCursor(refreshCursor);
        }
        if (refreshCursor != null) {
          refreshCursor.close();
        }
      }
      catch (Exception e)
      {
        // Failures are logged and swallowed, so the snapshot and refresh below still run.
        MediaUtil.logMessage("MediaManager", "Exception : " + e.getMessage(), "");
        if (refreshCursor != null) {
          refreshCursor.close();
        }
      }
      this.manager.scheduleSnapshot();
      this.manager.scheduleRefresh();
      return;
    case 0: 
      MediaUtil.logMessage("MediaManager", "handleMessage", "CALL_UPDATE_PHOTOS_URI");
      Cursor photosCursor = null;
      try
      {
        this.manager.removeMissingMedia();
        photosCursor = this.manager.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaUtil.mediaProjection, null, null, "_id ASC");
        if ((photosCursor != null) && (photosCursor.moveToLast())) {
          this.manager.updateFromCursor(photosCursor);
        }
        if (photosCursor != null) {
          photosCursor.close();
        }
      }
      catch (Exception e)
      {
        MediaUtil.logMessage("MediaManager", "Exception : " + e.getMessage(), "");
        if (photosCursor != null) {
          photosCursor.close();
        }
      }
      // Scheduled whether the query succeeded or threw.
      this.manager.scheduleSnapshot();
      return;
    case 5: 
      MediaUtil.logMessage("MediaManager", "handleMessage", "CALL_SAVE_CONFIG");
      this.manager.saveConfiguration();
      return;
    }
  }
}
