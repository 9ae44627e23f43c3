/*
 * Orders WifiEntry objects for the sort in getWifiInfo by delegating to WifiEntry.compareTo; other
 * element types fail the cast.
 */
package com.tencent.mtt.engine.location;

import java.util.Comparator;

class WifiComparator implements Comparator {

   final LbsLocator owner;

   WifiComparator(LbsLocator locator) {
      this.owner = locator;
      
   }

   @Override
   public final int compare(Object first, Object second) {
	   WifiEntry firstEntry = (WifiEntry)first;
	   WifiEntry secondEntry = (WifiEntry)second;
	   return firstEntry.compareTo(secondEntry);
   }
}
