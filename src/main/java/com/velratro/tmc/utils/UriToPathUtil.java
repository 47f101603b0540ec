/*
 * Turns a Uri into a local file path. getFilePathByUri returns a file Uri's path directly or reads
 * the MediaStore DATA column for content Uris. getRealFilePathForMatisse instead copies the
 * content into the app's cache directory and returns the path of that copy.
 */
package com.velratro.tmc.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriToPathUtil {

    /** path of a file: uri, or the DATA column of a content: uri; null when unknown */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // A provider without a DATA column gives index -1 or throws; both end in null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** copies the content behind the uri into the cache dir and returns that file's path; null on failure */
    public static String getRealFilePathForMatisse(Context context, Uri uri) {
        // The millisecond prefix keeps repeated picks with the same name from overwriting each
        // other, e.g. <millis>_photo.jpg.
        String name = uri.getLastPathSegment() == null ? "pick" : new File(uri.getLastPathSegment()).getName();
        File out = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = in == null ? null : new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            // A failed copy deletes the partial file before returning null.
            out.delete();
            return null;
        }
    }
}
