/*
 * Answers location queries from an allowed page host with results encrypted by Encryptor and
 * returned as lowercase hex. The key for that is built once from the caller's hex key through
 * CryptoUtils. The constructor rejects missing arguments or a host that matches no saved wildcard
 * pattern, marking itself not done. Otherwise it records the allowed features and takes over the
 * shared state in LocationSettings. getGpsInfo, getWifiInfo and getCellInfo each first decide
 * whether access is granted, then return "no", "na" or the data. The GPS path starts a
 * LocationWaiter to request updates and blocks for up to 15 seconds until a fix arrives through
 * LocationReceiver and onLocationChanged, or until notifyWaiter is called.
 */
package com.tencent.mtt.engine.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.device.CryptoUtils;
import com.tencent.mtt.device.Encryptor;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config.UserInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LbsLocator
{
  /**
   * Set to -1 by clearLocation, and getCellInfo reads -1 as no cell.
   */
  private int cellId;
  private int lac;
  private String mcc;
  private String mnc;
  private PendingIntent pendingIntent;
  private Thread waitThread;
  /**
   * Passed to Encryptor for every result; built once in the constructor.
   */
  private byte[] encryptedKey;
  private String lbsKey;
  private String prompt;
  private String extraInfo;
  /**
   * False when construction stopped early; read through isDone.
   */
  private boolean done = false;
  private UserInfo config;
  private GsmCellLocation gsmCell = null;
  private double longitude;
  private double latitude;
  private boolean listening = false;
  private LocationManager locationManager = null;
  private LocationSettings state = null;
  private boolean gpsAllowed = false;
  private boolean cellAllowed = false;
  private boolean wifiAllowed = false;
  /**
   * The three flags below are static, so every LbsLocator in the process shares them; the
   * constructor and the info methods set them from LocationSettings.
   */
  private static boolean locationValid = false;
  private static boolean gpsDone = false;
  private static boolean firstRun = true;
  /**
   * Passed to CryptoUtils.crypt with the caller's key bytes to build encryptedKey.
   */
  private static final byte[] key = { 0, 0, 0, 0, 0, 0, 0, 0 };
  private Context context;
  private BroadcastReceiver receiver;
  private WifiManager wifiManager = null;
  private String wifiSsid = null;
  private String wifiBssid = null;
  /**
   * Static host key restored from LocationSettings; isStale compares it with lbsKey.
   */
  private static String savedLocation = null;

  public LbsLocator(String features, String keyHex, String promptText, String lbsKey, String extraInfo)
  {
    this.context = BrowserEngine.getInstance().getContext();
    // The feature list and the key are both required; without them nothing else is set and isDone
    // reports false.
    if ((features == null) || (keyHex == null))
    {
      setDone(false);
      return;
    }
    // config must be loaded before isAllowedHost reads its recentList.
    initConfig();
    if (!isAllowedHost(lbsKey))
    {
      setDone(false);
      return;
    }
    this.lbsKey = lbsKey;
    this.state = new LocationSettings();
    // done turns true as soon as the host is allowed, before the key and the prompt are prepared.
    setDone(true);
    this.encryptedKey = encrypt(keyHex);
    // promptText arrives URL-encoded; without it the built-in lbs_prompt string is used.
    if (!ResourceStrings.isEmpty(promptText))
      this.prompt = URLDecoder.decode(promptText);
    else
      this.prompt = ResourceStrings.getString(R.string.lbs_prompt);
    applyFeatures(features);
    this.extraInfo = extraInfo;
    // A pending grant is used up here: firstRun becomes false, and locating decides whether later
    // locations count as valid, with the stored last location moved into savedLocation and then
    // cleared.
    if (this.state.isPending())
    {
      firstRun = false;
      this.state.setPending(false);
      if (this.state.isLocating())
      {
        setLocationValid(true);
        savedLocation = this.state.getLastLocation();
        this.state.setLastLocation(null);
        this.state.setLocating(false);
      }
      else
      {
        setLocationValid(false);
      }
    }
    // Registered at once so fixes broadcast through the pending intent reach onLocationChanged.
    this.receiver = new LocationReceiver(this);
    registerReceiver();
  }

  private void registerReceiver()
  {
    // Listens for the same action string that startLocationUpdates puts into its PendingIntent.
    AppUtils.registerPrivateReceiver(this.context, this.receiver, new IntentFilter("com.tencent.lbs.GPS_SINGLE"));
  }

  private String toHex(byte[] bytes)
  {
    // Each byte becomes two lowercase hex digits, zero-padded below 16; e.g. bytes 0x0A and 0xFF
    // give "0aff".
    StringBuffer buffer = new StringBuffer(2 * bytes.length);
    for (int i = 0; i < bytes.length; ++i)
    {
      if ((bytes[i] & 0xFF) < 16)
        buffer.append("0");
      buffer.append(Long.toString(bytes[i] & 0xFF, 16));
    }
    return buffer.toString();
  }

  private byte[] fromHex(String hex)
  {
    byte[] bytes = null;
    // Null, empty or odd-length input yields null; e.g. "0aff" becomes {10, -1}.
    if ((hex == null) || (hex.equals("")) || (hex.length() % 2 != 0))
      return bytes;
    bytes = new byte[hex.length() / 2];
    try
    {
      for (int i = 0; i < hex.length(); i += 2)
        bytes[(i / 2)] = (byte)(Integer.parseInt(hex.substring(i, i + 2), 16) & 0xFF);
    }
    catch (NumberFormatException numberFormatException)
    {
      // One pair that parseInt rejects makes the whole result null.
      return null;
    }
    return bytes;
  }

  private String stripWildcardPrefix(String pattern)
  {
    // Drops everything up to and including the first '*', so "*.example.com" becomes
    // ".example.com".
    int index = pattern.indexOf("*");
    if (index == -1)
      return pattern;
    return pattern.substring(index + 1);
  }

  private void setLocationValid(boolean value)
  {
    locationValid = value;
  }

  private void setGpsAllowed(boolean value)
  {
    this.gpsAllowed = value;
  }

  private boolean isAllowedHost(String host)
  {
    if (host.length() <= 0)
      return false;
    // An empty allow list is seeded with three wildcard domain patterns and saved, so the first
    // use has defaults.
    int count = this.config.recentList.size();
    if (count <= 0)
    {
      this.config.recentList.add(0, "*.qq.com");
      this.config.recentList.add(1, "*.soso.com");
      this.config.recentList.add(2, "*.paipai.com");
      this.config.save();
      count = 3;
    }
    String hostName = extractHost(host);
    if (hostName.length() <= 0)
      return false;
    // Succeeds on the first of the count patterns that matches the extracted host.
    int j = 0;
    while (j < count)
    {
      if (matchesHost(hostName, (String)this.config.recentList.get(j)))
        return true;
      j += 1;
    }
    return false;
  }

  private String extractHost(String value)
  {
    String host = value;
    int index = host.indexOf("://");
    if (index != -1)
      host = host.substring(index + 3);
    int end = host.length();
    char[] separators = "/?#\\".toCharArray();
    for (int i = 0; i < separators.length; ++i)
    {
      int position = host.indexOf(separators[i]);
      if ((position != -1) && (position < end))
        end = position;
    }
    host = host.substring(0, end);
    index = host.lastIndexOf('@');
    if (index != -1)
      host = host.substring(index + 1);
    index = host.indexOf(':');
    if (index != -1)
      host = host.substring(0, index);
    return host.toLowerCase();
  }

  private boolean matchesHost(String host, String pattern)
  {
    if ((pattern == null) || (pattern.length() <= 0))
      return false;
    String lowerPattern = pattern.toLowerCase();
    // Any '*' makes this a suffix match on the text after the first '*': "*.a.com" matches
    // "x.a.com" but not "a.com", and a pattern of only "*" matches nothing.
    if (lowerPattern.indexOf("*") != -1)
    {
      String suffix = stripWildcardPrefix(lowerPattern);
      return (suffix.length() > 0) && host.endsWith(suffix);
    }
    // Without '*', only an exact match counts; both sides are lowercase at this point.
    return host.equals(lowerPattern);
  }

  private void setCellAllowed(boolean value)
  {
    this.cellAllowed = value;
  }

  private byte[] encrypt(String hex)
  {
    // The caller's hex key is decoded to bytes and combined with the fixed key through
    // CryptoUtils.crypt.
    return CryptoUtils.crypt(key, fromHex(hex), 0);
  }

  private void applyFeatures(String features)
  {
    // These are plain substring tests, so order and separators don't matter; e.g. "gps,cellid"
    // enables both.
    if (-1 != features.indexOf("cellid"))
      setCellAllowed(true);
    if (-1 != features.indexOf("gps"))
      setGpsAllowed(true);
    if (-1 != features.indexOf("wifimac"))
      setWifiAllowed(true);
  }

  private void setWifiAllowed(boolean value)
  {
    this.wifiAllowed = value;
  }

  private boolean isLocationValid()
  {
    return locationValid;
  }

  private void initConfig()
  {
    this.config = new UserInfo();
    try
    {
      // Any Throwable while loading falls back to defaults, so recentList can still be read.
      this.config.load();
    }
    catch (Throwable error)
    {
      this.config.initDefaults();
    }
  }

  private boolean isGpsEnabled()
  {
    // Reports only whether the gps provider is switched on, not whether a fix exists.
    LocationManager manager = (LocationManager)this.context.getSystemService("location");
    return (manager != null) && (manager.isProviderEnabled("gps"));
  }

  /**
   * Returns true after filling lac, cellId, mcc and mnc from the current cell, and false in every
   * other case.
   */
  private boolean loadCellInfo()
  {
    TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService("phone");
    boolean found;
    if (telephonyManager == null)
    {
      found = false;
    }
    else
    {
      int networkType = telephonyManager.getNetworkType();
      // CDMA network types are only handled from SDK 4 on
      if (((networkType == 4) || (networkType == 7) || (networkType == 5) || (networkType == 6)) && (Integer.valueOf(Build.VERSION.SDK).intValue() < 4))
        networkType = 0;
      // Types set to 0 above reach default and return false.
      switch (networkType)
      {
      case 1:
      case 2:
      case 3:
      case 8:
      case 9:
      case 10:
        // The GSM location is fetched once and reused on later calls.
        if (this.gsmCell == null)
          this.gsmCell = ((GsmCellLocation)telephonyManager.getCellLocation());
        if (this.gsmCell != null)
        {
          this.lac = this.gsmCell.getLac();
          // mcc is the first three characters of the operator code and mnc the next two; e.g.
          // "12345" gives "123" and "45".
          this.mcc = telephonyManager.getNetworkOperator().substring(0, 3);
          this.mnc = telephonyManager.getNetworkOperator().substring(3, 5);
          this.cellId = this.gsmCell.getCid();
          return true;
        }
        break;
      case 4:
      case 5:
      case 6:
      case 7:
        if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 4)
        {
          try
          {
            // CdmaCellLocation is reached by reflection; its system id goes into lac and its base
            // station id into cellId.
            Class cdmaClass = Class.forName("android.telephony.cdma.CdmaCellLocation");
            if (cdmaClass != null)
            {
              cdmaClass.getConstructor(new Class[0]);
              CellLocation cellLocation = telephonyManager.getCellLocation();
              Method systemIdMethod = cdmaClass.getMethod("getSystemId", new Class[0]);
              if (systemIdMethod != null)
              {
                this.lac = ((Integer)systemIdMethod.invoke(cellLocation, new Object[0])).intValue();
              }
              Method baseStationMethod = cdmaClass.getMethod("getBaseStationId", new Class[0]);
              if (baseStationMethod != null)
              {
                this.cellId = ((Integer)baseStationMethod.invoke(cellLocation, new Object[0])).intValue();
              }
              this.mcc = telephonyManager.getNetworkOperator().substring(0, 3);
              this.mnc = telephonyManager.getNetworkOperator().substring(3, 5);
              return true;
            }
          }
          catch (ClassNotFoundException classNotFoundException)
          {
            classNotFoundException.printStackTrace();
            return false;
          }
          catch (SecurityException securityException)
          {
            securityException.printStackTrace();
            return false;
          }
          catch (NoSuchMethodException noSuchMethodException)
          {
            noSuchMethodException.printStackTrace();
            return false;
          }
          catch (IllegalArgumentException illegalArgumentException)
          {
            illegalArgumentException.printStackTrace();
            return false;
          }
          catch (IllegalAccessException illegalAccessException)
          {
            illegalAccessException.printStackTrace();
            return false;
          }
          catch (InvocationTargetException invocationTargetException)
          {
            // This case falls through to the break and ends with false.
            invocationTargetException.printStackTrace();
          }
        }
        break;
      default:
        return false;
      }
      // Reached when no cell data was filled in.
      found = false;
    }
    return found;
  }

  private void startLocationUpdates()
  {
    // Does nothing while already listening, so repeated calls don't stack requests.
    if (this.listening)
      return;
    if (this.locationManager == null)
    {
      this.locationManager = ((LocationManager)this.context.getSystemService("location"));
      if (this.locationManager == null)
        return;
    }
    if (this.pendingIntent == null)
    {
      // The broadcast carries the action LocationReceiver listens for, and with it each fix on its
      // way to onLocationChanged.
      Intent intent = new Intent("com.tencent.lbs.GPS_SINGLE");
      this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
    }
    if (this.pendingIntent != null)
    {
      // The network and gps providers feed the same intent, with a 2000 ms minimum time and a 5 m
      // minimum distance; the first fix from either ends the wait.
      this.locationManager.requestLocationUpdates("network", 2000L, 5.0F, this.pendingIntent);
      this.locationManager.requestLocationUpdates("gps", 2000L, 5.0F, this.pendingIntent);
      this.listening = true;
      return;
    }
  }

  public String formatCoordinate(double value)
  {
    // Locale.US keeps '.' as the decimal point on any device locale, with six fixed decimals; e.g.
    // 116.4 becomes "116.400000".
    DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(Locale.US);
    format.applyPattern("0.000000");
    return format.format(value);
  }

  public String getGpsInfo(Handler handler)
  {
    boolean allowed;
    // After the first run with nothing pending, the shared locationValid decides access; otherwise
    // the current locating flag does, and a finished state sets gpsDone.
    if ((!firstRun) && (!this.state.isPending()))
    {
      allowed = isLocationValid();
    }
    else
    {
      allowed = this.state.isLocating();
      if (this.state.isFinished())
        gpsDone = true;
    }
    String result;
    if (allowed)
    {
      if (isGpsEnabled())
      {
        // Tells the handler to show a progress message while the fix is awaited.
        Message message = handler.obtainMessage(19);
        message.arg1 = R.string.is_get_gps_info;
        message.sendToTarget();
        // An earlier call may have unregistered the receiver, so it is registered again.
        if (this.receiver == null)
        {
          this.receiver = new LocationReceiver(this);
          registerReceiver();
        }
        this.waitThread = new LocationWaiter(this);
        this.waitThread.start();
        synchronized (this.waitThread)
        {
          try
          {
            // The end of the waiter thread also wakes a wait on it, so the wait for the position
            // starts once the waiter has asked for the updates.
            this.waitThread.join();
            // If the waiter could not start listening, for instance without a LocationManager,
            // there is nothing to wait for.
            if (this.listening)
              this.waitThread.wait(15000L);
          }
          catch (InterruptedException interruptedException)
          {
          }
        }
        // Updates are also stopped here, because a timeout leaves them running.
        PendingIntent intent = this.pendingIntent;
        if (intent != null)
        {
          this.locationManager.removeUpdates(intent);
          this.pendingIntent = null;
        }
      }
      // The receiver is dropped after every allowed call, even when GPS is off.
      if (this.receiver != null)
      {
        this.context.unregisterReceiver(this.receiver);
        this.receiver = null;
      }
      // A fix of exactly 0,0 counts as no fix and gives "na"; otherwise longitude comes first,
      // e.g. "116.400000,39.900000".
      if ((this.latitude == 0.0D) && (this.longitude == 0.0D))
        result = "na";
      else
        result = formatCoordinate(this.longitude) + "," + formatCoordinate(this.latitude);
    }
    else
    {
      result = "no";
    }
    // getBytes uses the platform default charset; "no" and "na" are encrypted and hex-encoded like
    // real data.
    byte[] encrypted = new Encryptor().encrypt(result.getBytes(), this.encryptedKey);
    String hex;
    try
    {
      hex = toHex(encrypted);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      hex = "";
    }
    return hex;
  }

  public void onLocationChanged(Location location)
  {
    // Coordinates are stored even when no wait is in progress.
    this.longitude = location.getLongitude();
    this.latitude = location.getLatitude();
    // The first fix during a wait stops updates, clears listening and wakes getGpsInfo on the
    // monitor it waits on.
    if (this.listening)
    {
      if (this.pendingIntent != null)
      {
        this.locationManager.removeUpdates(this.pendingIntent);
        this.pendingIntent = null;
      }
      this.listening = false;
      synchronized (this.waitThread)
      {
        this.waitThread.notify();
        return;
      }
    }
  }

  public void setDone(boolean value)
  {
    this.done = value;
  }

  public boolean isStale()
  {
    // After a finished state, results are never stale; before that they are stale unless locations
    // are valid and savedLocation equals this locator's lbsKey.
    if (gpsDone)
      return false;
    if ((!isLocationValid()) || (!savedLocation.equals(this.lbsKey)))
      return true;
    return false;
  }

  public String getPrompt()
  {
    return this.prompt;
  }

  public String getWifiInfo(Handler handler)
  {
    boolean allowed;
    // Same access rule as getGpsInfo, including setting gpsDone.
    if ((!firstRun) && (!this.state.isPending()))
    {
      allowed = isLocationValid();
    }
    else
    {
      allowed = this.state.isLocating();
      if (this.state.isFinished())
        gpsDone = true;
    }
    String result;
    if (allowed)
    {
      if (this.wifiManager == null)
      {
        this.wifiManager = ((WifiManager)this.context.getSystemService("wifi"));
        // Without a WifiManager, the plain "na" is returned, not encrypted.
        if (this.wifiManager == null)
          return "na";
      }
      // With Wi-Fi off the result is an empty string, which is still encrypted.
      if (this.wifiManager.isWifiEnabled())
      {
        if (this.wifiManager.getWifiState() == 3)
        {
          List entries = new ArrayList();
          List<ScanResult> scanResults = this.wifiManager.getScanResults();
          entries.clear();
          int count = scanResults.size();
          for (int i = 0; i < count; ++i)
          {
            ScanResult scanResult = scanResults.get(i);
            entries.add(new WifiEntry(scanResult.SSID, scanResult.BSSID, scanResult.level));
          }
          // Entries are put in WifiEntry.compareTo order before the first ten are taken.
          Collections.sort(entries, new WifiComparator(this));
          if (count > 0)
          {
            result = "";
            // At most ten networks; each adds "ssid,bssid;" with colons removed from the BSSID,
            // e.g. SSID "Cafe,Net" with 00:11:22:33:44:55 gives "Cafe!2Net,001122334455;".
            for (int i = 0; (i < count) && (i < 10); ++i)
            {
              // '!' is escaped before ',' and ';', so the '!' those replacements add is not
              // escaped a second time.
              this.wifiSsid = ((WifiEntry)entries.get(i)).getSsid();
              // escape the separators used in the result string
              if (this.wifiSsid.contains("!"))
                this.wifiSsid = this.wifiSsid.replaceAll("!", "!1");
              if (this.wifiSsid.contains(","))
                this.wifiSsid = this.wifiSsid.replaceAll(",", "!2");
              if (this.wifiSsid.contains(";"))
                this.wifiSsid = this.wifiSsid.replaceAll(";", "!3");
              this.wifiBssid = ((WifiEntry)entries.get(i)).getBssid();
              result = result + this.wifiSsid + "," + this.wifiBssid.replaceAll(":", "") + ";";
            }
          }
          else
          {
            result = "na";
          }
        }
        else
        {
          result = "na";
        }
      }
      else
      {
        result = "";
      }
    }
    else
    {
      result = "no";
    }
    byte[] encrypted = new Encryptor().encrypt(result.getBytes(), this.encryptedKey);
    String hex;
    try
    {
      hex = toHex(encrypted);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      hex = "";
    }
    return hex;
  }

  public String getCellInfo()
  {
    boolean allowed;
    // Same access rule as getGpsInfo, including setting gpsDone.
    if ((!firstRun) && (!this.state.isPending()))
    {
      allowed = isLocationValid();
    }
    else
    {
      allowed = this.state.isLocating();
      if (this.state.isFinished())
        gpsDone = true;
    }
    String str;
    if (allowed)
    {
      if (loadCellInfo())
      {
        // -1 is the cellId clearLocation leaves behind; e.g. mcc "123", mnc "45", lac 7 and cellId
        // 900 give "123,45,7,900".
        if ((this.mcc != null) && (this.mnc != null) && (this.cellId != -1))
          str = this.mcc + "," + this.mnc + "," + String.valueOf(this.lac) + "," + String.valueOf(this.cellId);
        else
          str = "na";
      }
      else
        str = "na";
    }
    else
      str = "no";
    byte[] encrypted = new Encryptor().encrypt(str.getBytes(), this.encryptedKey);
    try
    {
      str = toHex(encrypted);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      str = "";
    }
    return str;
  }

  public void notifyWaiter()
  {
    // Wakes a waiting getGpsInfo from outside; like onLocationChanged, it needs waitThread to have
    // been assigned.
    synchronized (this.waitThread)
    {
      this.waitThread.notify();
      return;
    }
  }

  public boolean isDone()
  {
    return this.done;
  }

  public void restartLocation()
  {
    // Old coordinates and cell data are cleared before listening again, so an earlier fix cannot
    // end the next wait.
    clearLocation();
    startLocationUpdates();
  }

  public void clearLocation()
  {
    if (this.listening)
    {
      if (this.locationManager != null)
      {
        this.locationManager.removeUpdates(this.pendingIntent);
        this.pendingIntent = null;
      }
      this.listening = false;
    }
    this.mcc = null;
    this.mnc = null;
    this.lac = 0;
    // -1 here and 0,0 below are the values getCellInfo and getGpsInfo read as no data.
    this.cellId = -1;
    this.latitude = 0.0D;
    this.longitude = 0.0D;
  }

  /**
   * These flags are set only by applyFeatures in the constructor.
   */
  public boolean isGpsAllowed()
  {
    return this.gpsAllowed;
  }

  public boolean isCellAllowed()
  {
    return this.cellAllowed;
  }

  public boolean isWifiAllowed()
  {
    return this.wifiAllowed;
  }
}
