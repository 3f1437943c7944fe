package com.evveto.mynamerington;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathUtil {

    /**
     * The file path of a picked audio Uri: a file Uri's path, or MediaStore's _data column for a
     * content Uri (null when the provider has no such row).
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri carries the path itself, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The finally block closes the cursor on every path out. getColumnIndexOrThrow throws when
        // the provider has no _data column.
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
