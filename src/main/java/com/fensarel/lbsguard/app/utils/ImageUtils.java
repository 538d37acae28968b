package com.fensarel.lbsguard.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Helpers for picked images: path lookup, EXIF rotation and resource uris.
 */
public class ImageUtils {

    /**
     * The file path behind a file: or content: uri, or null when it has none.
     */
    public static String getRealPath(Context context, Uri uri) {
        // A null uri gives null rather than throwing.
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Asks only for the DATA column; a provider without it gives index -1, answered with
            // null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    return index < 0 ? null : cursor.getString(index);
                }
            } catch (Exception e) {
                // A failing query, e.g. without read permission, gives null instead of throwing.
                return null;
            }
        }
        return null;
    }

    /**
     * The rotation the image's EXIF orientation asks for, 0 when it has none or cannot be read.
     */
    public static int getRotationDegree(String path) {
        try {
            // A missing tag reads as NORMAL and falls to 0; flipped orientations also give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Returns the same bitmap when nothing is to be done, so callers must not assume a copy.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A new bitmap with width and height swapped for 90 or 270, e.g. 400x300 becomes 300x400;
        // the input is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Uri getResourceUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }
}
