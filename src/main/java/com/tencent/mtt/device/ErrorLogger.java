package com.tencent.mtt.device;

import com.tencent.mtt.base.device.Logger;

/** Writes caught errors to the log while diagnostic logging (Logger) is switched on. */
public class ErrorLogger {

    public static void log(String tag, Throwable t) {
        if (Logger.isEnabled()) {
            android.util.Log.e(tag, "error", t);
        }
    }
}
