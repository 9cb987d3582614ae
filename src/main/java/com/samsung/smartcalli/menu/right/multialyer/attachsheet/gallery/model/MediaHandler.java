package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

/**
 * Runs manager work by message code on the looper it is given.
 */
public class MediaHandler
  extends Handler
{
  final MediaManager manager;
  
  public MediaHandler(MediaManager paramMediaManager, Looper paramLooper)
  {
    super(paramLooper);
    this.manager = paramMediaManager;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Drops queued copies of this code, so a burst of posts collapses into one run.
    removeMessages(paramMessage.what);
    switch (paramMessage.what)
    {
    default: 
      return;
    // Only logs; the scan thread posts this code after each scan or configuration load.
    case 2: 
      MediaUtil.logMessage("MediaManager", "handleMessage", "CALL_UPDATE_VIDEO_URI");
      return;
    case 3: 
      MediaUtil.logMessage("MediaManager", "handleMessage", "CALL_UPDATE_REMOVE_URI");
      this.manager.removeMissingMedia();
      return;
    // Same refresh as code 0, but the cursor is also closed on failure and a refresh is scheduled.
    case 4: 
      this.manager.removeMissingMedia();
      ContentResolver localContentResolver = this.manager.context.getContentResolver();
      Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      String[] arrayOfString = MediaUtil.mediaProjection;
      Cursor localCursor = null;
      try
      {
        localCursor = localContentResolver.query(localUri, arrayOfString, null, null, "_id ASC");
        // moveToLast fails on an empty result, so an empty store changes nothing beyond
        // removeMissingMedia.
        if ((localCursor != null) && (localCursor.moveToLast())) {
          this.manager.updateFromCursor(localCursor);
        }
        if (localCursor != null) {
          localCursor.close();
        }
      }
      catch (Exception localException)
      {
        MediaUtil.logMessage("MediaManager", "Exception : " + localException.getMessage(), "");
        if (localCursor != null) {
          localCursor.close();
        }
      }
      this.manager.scheduleSnapshot();
      this.manager.scheduleRefresh();
      return;
    case 0: 
      MediaUtil.logMessage("MediaManager", "handleMessage", "CALL_UPDATE_PHOTOS_URI");
      Cursor localCursor3 = null;
      try
      {
        this.manager.removeMissingMedia();
        localCursor3 = this.manager.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaUtil.mediaProjection, null, null, "_id ASC");
        if ((localCursor3 != null) && (localCursor3.moveToLast())) {
          this.manager.updateFromCursor(localCursor3);
        }
        if (localCursor3 != null) {
          localCursor3.close();
        }
      }
      catch (Exception localException3)
      {
        MediaUtil.logMessage("MediaManager", "Exception : " + localException3.getMessage(), "");
        if (localCursor3 != null) {
          localCursor3.close();
        }
      }
      // Queued even when the query throws.
      this.manager.scheduleSnapshot();
      return;
    case 5: 
      MediaUtil.logMessage("MediaManager", "handleMessage", "CALL_SAVE_CONFIG");
      this.manager.saveConfiguration();
      return;
    }
  }
}
