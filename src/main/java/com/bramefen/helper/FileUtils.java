/*
 * Resolves an image Uri to a path on disk, and sums or deletes folder trees by recursion. The
 * folder methods treat anything listFiles can't list as having no children, since it then returns
 * null.
 */
package com.bramefen.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {

    /**
     * 获取图片Uri的绝对路径：file://直接取路径，content://从媒体库的DATA列读取，其他返回null
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the DATA column of the first row is read; a null cursor or an empty result
            // leaves path null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 计算文件夹下所有文件的大小（字节）
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File mFile : files) {
                // Folders add nothing themselves: a 10-byte file at the top plus a 5-byte file one
                // level down gives 15.
                size += mFile.isDirectory() ? getFolderSize(mFile) : mFile.length();
            }
        }
        return size;
    }

    /**
     * 删除文件夹下的文件
     *
     * @param deleteThisPath 是否同时删除该文件夹本身
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // On a plain file listFiles is null, so only deleteThisPath decides whether that file
        // goes.
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File mFile : files) {
                // Children always go whole, deepest first, because File.delete fails on a folder
                // that still holds entries.
                deleteFolderFile(mFile.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
