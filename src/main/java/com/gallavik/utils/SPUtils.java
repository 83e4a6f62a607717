/*
 * Typed reads and writes of one private preferences file; each getter returns def when the key is
 * absent.
 */
package com.gallavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallavik.Xlab;

/**
 * One preferences file of the application context, so Xlab.init must run first.
 */
public class SPUtils {
    private static SharedPreferences sp() {
        return Xlab.getContext().getSharedPreferences("xlab", Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException.
     */
    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    /**
     * apply writes to disk in the background, but the next read sees the new value at once.
     */
    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
