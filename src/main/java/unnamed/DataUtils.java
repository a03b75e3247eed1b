/*
 * Static helpers over the content resolver and the storage permission. The two query helpers open
 * a cursor, read the only column of the first row and close the cursor. A missing row leaves "" in
 * getColumnValue and null in getPathFromUri.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

public class DataUtils {

    /**
     * The value of column in the first row of uri whose whereColumn equals whereValue, or "" when
     * no row matches.
     */
    public static String getColumnValue(Context context, Uri uri, String column, String whereColumn, String whereValue) {
        String value = "";
        // whereColumn is joined into the selection text, while whereValue is passed as a bound
        // argument.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column},
                whereColumn + " = ?", new String[]{whereValue}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getString can still return null when that cell is null.
                value = cursor.getString(0);
            }
            cursor.close();
        }
        return value;
    }

    /**
     * The file path of a picked image: the path of a file Uri, else the MediaStore DATA column of
     * a content Uri; null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri carries its path itself, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static boolean hasStoragePermission(Context context) {
        // The gallery listeners check this before starting a pick.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
