package com.tencent.mtt.engine.location;

/**
 * One access point of a wifi scan. Entries order strongest signal first.
 */
class WifiEntry {
   private final String ssid;
   private final String bssid;
   private final int level;

   WifiEntry(String ssid, String bssid, int level) {
      this.ssid = ssid;
      this.bssid = bssid;
      this.level = level;
   }

   String getSsid() {
      return this.ssid;
   }

   String getBssid() {
      return this.bssid;
   }

   int compareTo(WifiEntry other) {
      return other.level < this.level ? -1 : (other.level == this.level ? 0 : 1);
   }
}
