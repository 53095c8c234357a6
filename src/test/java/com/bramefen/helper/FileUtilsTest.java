/*
 * Checks getImageAbsolutePath on a content, a file and an http Uri under Robolectric. Gallery is
 * registered as the provider for the authority gallery and always answers one row whose path is
 * built from the Uri's last segment, so the content branch can be traced to a known string.
 */
package com.bramefen.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /** A gallery's provider: each picture's file path in its data column. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void imagePathOfFileContentAndOtherUris() {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        assertEquals("/sdcard/DCIM/7.jpg", FileUtils.getImageAbsolutePath(RuntimeEnvironment.getApplication(), Uri.parse("content://gallery/images/7")));
        assertEquals("/sdcard/a.jpg", FileUtils.getImageAbsolutePath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/a.jpg")));
        // Neither file nor content scheme, so no query runs and the helper returns its initial
        // null.
        assertNull(FileUtils.getImageAbsolutePath(RuntimeEnvironment.getApplication(), Uri.parse("http://host/a.jpg")));
    }
}
