/*
 * Turns the connection info of the active network into one of the type flags above, and turns a
 * flag into the lowercase name used for the statistics. A disconnected network gives TYPE_NONE,
 * which has no name.
 */
package com.tencent.mtt.engine.http;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network types as flags: wifi, and the mobile kinds grouped as the statistics count them (8 to
 * 64 the slow networks, 128 to 1024 the fast ones).
 */
public class NetworkUtils {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;
	public static final int TYPE_GPRS = 8;
	public static final int TYPE_EDGE = 16;
	public static final int TYPE_CDMA = 32;
	public static final int TYPE_1XRTT = 64;
	public static final int TYPE_UMTS = 128;
	public static final int TYPE_EVDO = 256;
	public static final int TYPE_HSDPA = 512;
	public static final int TYPE_HSPA = 1024;

	static int getNetworkType(NetworkInfo info) {
		// A null info and a network that is not connected both give TYPE_NONE.
		if (info == null || !info.isConnected())
			return TYPE_NONE;
		// Every connected type other than mobile, not only wifi, is reported as TYPE_WIFI.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE)
			return TYPE_WIFI;
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return TYPE_GPRS;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return TYPE_EDGE;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return TYPE_CDMA;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return TYPE_1XRTT;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return TYPE_UMTS;
		// Both EVDO revisions give 256, and HSUPA shares 1024 with HSPA.
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return TYPE_EVDO;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return TYPE_HSDPA;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return TYPE_HSPA;
		// A mobile subtype not listed here, such as LTE, is counted as generic TYPE_MOBILE.
		default:
			return TYPE_MOBILE;
		}
	}

	/**
	 * Name under which the statistics total a network type; null for no network.
	 */
	public static String getNetworkName(int type) {
		// Only exact flag values match, so a combined value such as 1 | 2 = 3 returns null, as
		// TYPE_NONE does.
		switch (type) {
		case TYPE_WIFI:
			return "wifi";
		case TYPE_MOBILE:
			return "mobile";
		case TYPE_GPRS:
			return "gprs";
		case TYPE_EDGE:
			return "edge";
		case TYPE_CDMA:
			return "cdma";
		case TYPE_1XRTT:
			return "1xrtt";
		case TYPE_UMTS:
			return "umts";
		case TYPE_EVDO:
			return "evdo";
		case TYPE_HSDPA:
			return "hsdpa";
		case TYPE_HSPA:
			return "hspa";
		default:
			return null;
		}
	}
}
