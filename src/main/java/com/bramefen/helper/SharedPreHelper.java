/*
 * Keeps one lazily created wrapper around the app's private preferences file, and reads and writes
 * string values by key through it.
 */
package com.bramefen.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存应用设置（SharedPreferences）
 */
public class SharedPreHelper {
    /**
     * SharedPreferences文件名
     */
    private static final String NAME = "picturetonine";

    /**
     * 单例
     */
    private static SharedPreHelper instance;

    /**
     * 应用的SharedPreferences
     */
    private SharedPreferences sp;

    private SharedPreHelper(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreHelper getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the static instance holds no activity; the first
            // caller's context is the only one ever used.
            instance = new SharedPreHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 保存字符串
     */
    public void put(String key, String value) {
        // commit writes synchronously on the calling thread.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 读取字符串，没有时返回空字符串
     */
    public String get(String key) {
        return sp.getString(key, "");
    }
}
