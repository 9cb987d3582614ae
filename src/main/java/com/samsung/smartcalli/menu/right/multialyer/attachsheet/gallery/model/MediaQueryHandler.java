/*
 * Wraps the given ContentResolver in an AsyncQueryHandler without overriding any completion
 * callback.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

final class MediaQueryHandler
  extends AsyncQueryHandler
{
  MediaQueryHandler(ContentResolver resolver)
  {
    super(resolver);
  }
}
