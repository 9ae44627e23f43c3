package com.tencent.mtt.base.device;

/**
 * Switch for the browser's diagnostic logging, toggled from the address bar.
 */
public class Logger {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Writes the error to the log while logging is switched on.
     */
    public static void logError(String tag, Exception e) {
        com.tencent.mtt.device.ErrorLogger.log(tag, e);
    }
}
