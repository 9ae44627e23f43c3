/*
 * Turns one Set-Cookie, Set-Cookie2 or Set-QCookie header into Cookie objects and later answers
 * whether a cookie has expired or belongs to a host. parse splits the header value into cookies
 * and takes name and value from each one's first segment. It then looks up every further attribute
 * in the static handlers map and lets that handler apply it to the cookie, and unknown attributes
 * are skipped. parseExpiry tries a fixed list of date patterns in GMT.
 */
package com.tencent.mtt.engine.cookie;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * One cookie. expiry is in epoch milliseconds, -1 while the cookie lives for the session only.
 * A cookie is marked persistent when it came in a Set-QCookie header: such cookies are sent back
 * only in the QCookie header, to trusted hosts, and all others in the Cookie header.
 */
public class Cookie {
   /**
    * Keys must stay lowercase, because parse lowercases each attribute name before the lookup.
    */
   private static final Map handlers = new HashMap();
   /**
    * Tried in order, and the first pattern that parses wins; the two-digit-year patterns come
    * after the four-digit one.
    */
   private static final String[] DATE_FORMATS = {
      "EEE, dd MMM yyyy HH:mm:ss zzz", "EEE, dd-MMM-yyyy HH:mm:ss zzz", "EEE, dd-MMM-yy HH:mm:ss zzz",
      "EEEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy"
   };

   static {
      handlers.put("domain", new DomainAttributeHandler());
      handlers.put("path", new PathAttributeHandler());
      handlers.put("expires", new ExpiresAttributeHandler());
      handlers.put("max-age", new MaxAgeAttributeHandler());
      handlers.put("secure", new SecureAttributeHandler());
      handlers.put("version", new VersionAttributeHandler());
   }

   private String name;
   private String value;
   private String domain;
   private String path;
   /**
    * Only -1 means "session only" to isExpired; any other value, 0 included, counts as a moment in
    * time.
    */
   private long expiry = -1L;
   private boolean secure;
   private boolean persistent;
   private int version;

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getValue() {
      return this.value;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public String getDomain() {
      return this.domain;
   }

   public void setDomain(String domain) {
      this.domain = domain;
   }

   public String getPath() {
      return this.path;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public long getExpiry() {
      return this.expiry;
   }

   public void setExpiry(long expiry) {
      this.expiry = expiry;
   }

   public boolean isSecure() {
      return this.secure;
   }

   public void setSecure(boolean secure) {
      this.secure = secure;
   }

   public boolean isPersistent() {
      return this.persistent;
   }

   public void setPersistent(boolean persistent) {
      this.persistent = persistent;
   }

   public int getVersion() {
      return this.version;
   }

   public void setVersion(int version) {
      this.version = version;
   }

   public boolean isExpired() {
      // For example, expiry 1000 with the clock past it gives true, while -1 gives false whatever
      // the time.
      return this.expiry != -1L && this.expiry < System.currentTimeMillis();
   }

   /**
    * The cookie domain is the host itself or one of its parent domains; a leading '.' is ignored.
    */
   public boolean matchesDomain(String host) {
      if(host == null || this.domain == null) {
         return false;
      }

      String cookieDomain = this.domain.toLowerCase();
      if(cookieDomain.startsWith(".")) {
         cookieDomain = cookieDomain.substring(1);
      }

      String requestHost = host.toLowerCase();
      return cookieDomain.length() > 0 && (requestHost.equals(cookieDomain) || requestHost.endsWith("." + cookieDomain));
   }

   /**
    * An HTTP date as epoch milliseconds.
    */
   long parseExpiry(String date) {
      String text = date == null ? "" : date.trim();
      // Strips one pair of surrounding quotes; the length check keeps a lone quote character from
      // being cut to nothing.
      if(text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
         text = text.substring(1, text.length() - 1);
      }

      for(int i = 0; i < DATE_FORMATS.length; ++i) {
         // A fresh formatter per try, with the time zone set to GMT so dates without a usable zone
         // are not read in local time.
         SimpleDateFormat format = new SimpleDateFormat(DATE_FORMATS[i], Locale.US);
         format.setTimeZone(TimeZone.getTimeZone("GMT"));
         try {
            return format.parse(text).getTime();
         } catch (ParseException e) {
         }
      }

      // Reached when no pattern fits, including for a null or empty date.
      throw new IllegalArgumentException("Illegal cookie expires attribute");
   }

   /**
    * The form sent back to the server: name=value.
    */
   @Override
   public String toString() {
      // A null value becomes empty, so a cookie named id without a value gives "id=".
      return this.name + "=" + (this.value == null ? "" : this.value);
   }

   /**
    * Parses one header given as "name:value", where name is Set-Cookie, Set-Cookie2 or Set-QCookie.
    * Set-Cookie2 may carry several cookies separated by commas. Throws IllegalArgumentException
    * for a cookie without a name.
    */
   public static List parse(String header) {
      // Only the first colon splits the header, so colons in the value stay in it.
      int colon = header.indexOf(':');
      if(colon < 0) {
         throw new IllegalArgumentException("Illegal cookie header");
      }

      String headerName = header.substring(0, colon).trim();
      String text = header.substring(colon + 1);
      List parts = new ArrayList();
      // Only Set-Cookie2 is split on commas: an expires date such as "Thu, 01 Jan ..." holds a
      // comma that must not end a Set-Cookie cookie.
      if(headerName.equalsIgnoreCase("Set-Cookie2")) {
         // commas inside quoted values do not separate cookies
         boolean quoted = false;
         int start = 0;
         for(int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if(c == '"') {
               // For example, a="x,y",b=1 gives two parts, because the comma inside the quotes is
               // skipped.
               quoted = !quoted;
            } else if(c == ',' && !quoted) {
               parts.add(text.substring(start, i));
               start = i + 1;
            }
         }

         // A trailing comma leaves an empty last part, which then fails below as a cookie without
         // a name.
         parts.add(text.substring(start));
      } else {
         parts.add(text);
      }

      List cookies = new ArrayList();
      for(int i = 0; i < parts.size(); ++i) {
         String[] pairs = ((String)parts.get(i)).split(";");
         int eq = pairs[0].indexOf('=');
         // A first segment without '=', such as "foo", also gets an empty name and is rejected.
         String name = eq < 0 ? "" : pairs[0].substring(0, eq).trim();
         if(name.length() == 0) {
            throw new IllegalArgumentException("Cookie name may not be empty");
         }

         Cookie cookie = new Cookie();
         cookie.setName(name);
         // Everything after the first '=' is the value, so values may themselves contain '='.
         cookie.setValue(pairs[0].substring(eq + 1).trim());
         // Cookies from Set-Cookie and Set-Cookie2 are never persistent.
         cookie.setPersistent(headerName.equalsIgnoreCase("Set-QCookie"));
         for(int j = 1; j < pairs.length; ++j) {
            String pair = pairs[j];
            eq = pair.indexOf('=');
            String attribute = (eq < 0 ? pair : pair.substring(0, eq)).trim().toLowerCase();
            // A bare attribute such as "secure" reaches its handler with a null value.
            String value = eq < 0 ? null : pair.substring(eq + 1).trim();
            AttributeHandler handler = (AttributeHandler)handlers.get(attribute);
            if(handler != null) {
               handler.applyAttribute(cookie, attribute, value);
            }
         }

         cookies.add(cookie);
      }

      return cookies;
   }
}
