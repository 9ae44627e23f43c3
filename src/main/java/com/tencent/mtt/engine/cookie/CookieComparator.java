/*
 * Orders cookies by name, then by domain ignoring case, then by path, so that a result of zero
 * means two cookies hold the same slot; CookieStore.addCookie relies on that zero to replace a
 * stored cookie instead of adding a second one.
 */
package com.tencent.mtt.engine.cookie;

import java.io.Serializable;
import java.util.Comparator;

class CookieComparator implements Serializable, Comparator {
   final CookieStore cookieStore;

   CookieComparator(CookieStore cookieStore) {
      this.cookieStore = cookieStore;
   }

   /**
    * Names compare case-sensitively but domains do not: two cookies named "id" with domains
    * "Example.com" and "example.com" and paths null and "/" compare equal, since both paths become
    * "/".
    */
   public int compareCookies(Cookie first, Cookie second) {
      int result = first.getName().compareTo(second.getName());
      if(result == 0) {
         // a domain without a dot is compared as if it ended in ".local"
         String firstDomain = first.getDomain();
         if(firstDomain == null) {
            firstDomain = "";
         } else if(firstDomain.indexOf(46) == -1) {
            firstDomain = firstDomain + ".local";
         }

         String secondDomain = second.getDomain();
         if(secondDomain == null) {
            secondDomain = "";
         } else if(secondDomain.indexOf(46) == -1) {
            secondDomain = secondDomain + ".local";
         }

         result = firstDomain.compareToIgnoreCase(secondDomain);
      }

      // A null path is compared as "/", so a path-less cookie and one with path "/" share a slot.
      if(result == 0) {
         String firstPath = first.getPath();
         if(firstPath == null) {
            firstPath = "/";
         }

         String secondPath = second.getPath();
         if(secondPath == null) {
            secondPath = "/";
         }

         result = firstPath.compareTo(secondPath);
      }

      return result;
   }

   /**
    * Raw Comparator entry point; any argument that is not a Cookie fails with ClassCastException.
    */
   @Override
   public int compare(Object first, Object second) {
      return this.compareCookies((Cookie)first, (Cookie)second);
   }
}
