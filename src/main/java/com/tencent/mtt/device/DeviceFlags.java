package com.tencent.mtt.device;

/** Switches for device quirks. */
public class DeviceFlags {
    /** Set on devices whose fake bold text renders badly; painters then skip fake bold. */
    public static boolean fakeBoldDisabled = false;
}
