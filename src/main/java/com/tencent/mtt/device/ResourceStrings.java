package com.tencent.mtt.device;

import com.tencent.mtt.engine.AppEngine;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * Text helpers: the app's string resources (by id, or by name for "@string/name" values), empty
 * tests, and byte counts and speeds formatted for display.
 */
public class ResourceStrings {
    private static final String RESOURCE_PREFIX = "@string/";

    private static Context getContext() {
        return AppEngine.getInstance().getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    /**
     * A value written as "@string/name" is replaced by that string resource (when the app has
     * one); any other value is returned as given.
     */
    public static String get(String value) {
        if (value == null || !value.startsWith(RESOURCE_PREFIX)) {
            return value;
        }
        Context context = getContext();
        int id = context.getResources().getIdentifier(value.substring(RESOURCE_PREFIX.length()), "string",
                context.getPackageName());
        return id != 0 ? context.getString(id) : value;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A byte count as "512B", "1.5KB", "2.25MB" or "1.1GB". */
    public static String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.##");
        if (bytes < 1024L) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024L) {
            return format.format(bytes / 1024.0) + "KB";
        }
        if (bytes < 1024L * 1024L * 1024L) {
            return format.format(bytes / (1024.0 * 1024.0)) + "MB";
        }
        return format.format(bytes / (1024.0 * 1024.0 * 1024.0)) + "GB";
    }

    /** A speed in bytes per second as "12.5KB/s". */
    public static String formatSpeed(float bytesPerSecond) {
        return formatSize((long) bytesPerSecond) + "/s";
    }
}
