package com.tencent.mtt.device;

/**
 * Number parsing with a fallback value for missing or malformed text (for example attribute
 * values from a page).
 */
public class NumberUtils {

    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static short parseShort(String s, int defaultValue) {
        if (s == null) {
            return (short) defaultValue;
        }
        try {
            return Short.parseShort(s.trim());
        } catch (NumberFormatException e) {
            return (short) defaultValue;
        }
    }
}
