package com.tencent.mtt.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Base64;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/** Hex and Base64 text of bytes, list position packing, day-based dates, and private receivers. */
public class AppUtils {

    /** Registers a receiver that only this application's own broadcasts reach (from API 33 on). */
    public static void registerPrivateReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Lower-case hex, two digits a byte; null for null. */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    /** Base64 form used for values kept in files (passwords, the start page). */
    public static byte[] encode(byte[] data) {
        return data == null ? null : Base64.encode(data, Base64.NO_WRAP);
    }

    /** Reverses encode. */
    public static byte[] decode(byte[] data) {
        return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
    }

    /** Packs a group and a child position into one id; unpackPosition reverses it. */
    public static long combineIds(short group, short child) {
        return ((group & 0xffffL) << 16) | (child & 0xffffL);
    }

    /** {group, child} of an id made by combineIds. */
    public static short[] unpackPosition(long id) {
        return new short[] { (short) (id >>> 16), (short) id };
    }

    /** Midnight (local time) of today plus the given number of days. */
    public static Calendar getCalendarForDayOffset(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** The date (without time) in the default locale's medium form. */
    public static String formatDate(long millis) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(millis));
    }
}
