package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.WindowInsets;

import com.samsung.smartcalli.R;

/**
 * Sizes for the attach sheet and the file path behind a picked image.
 */
public class AttachSheetUtils {

    /**
     * Height of the soft keyboard now shown, 0 when it is hidden (or the platform cannot tell).
     */
    static int getSipHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                return insets.getInsets(WindowInsets.Type.ime()).bottom;
            }
        }
        return 0;
    }

    /**
     * The sheet takes the keyboard's place; without a keyboard it has the default sheet height.
     */
    public static int getSipHeightWithFallback(Activity activity) {
        int height = getSipHeight(activity);
        return height > 0 ? height : activity.getResources().getDimensionPixelSize(R.dimen.attach_sheet_fallback_height);
    }

    public static int getDisplayHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * A file uri gives its path; a content uri the MediaStore DATA column of its row, or null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
