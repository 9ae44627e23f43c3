/*
 * Connects HTTP traffic to a CookieStore. The saveCookies methods parse Set-Cookie, Set-Cookie2
 * and Set-QCookie response headers, fill in or check each cookie's domain against the request
 * host, and add the cookies to the store. getCookie and getQCookie build a request header string
 * for a URL from the store's cookies, split by the persistent flag. buildQCookie rewrites the sid
 * in a cookie string for one portal host, using the msid found in the Q cookies of a login URL.
 * execute saves the store to disk, onFinished loads it back, and clearCookies empties it.
 */
package com.tencent.mtt.engine.cookie;

import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.task.Listener;
import com.tencent.mtt.engine.task.Task;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class CookieManager2 implements Listener, Task {
   /**
    * The single store that every method here reads and writes; CookieStore synchronizes its own
    * methods.
    */
   private CookieStore cookieStore = new CookieStore();

   /**
    * Appends each cookie's toString() followed by ';', so a non-empty result ends in ';' and an
    * empty list gives "".
    */
   private String toHeaderString(List cookies) {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = cookies.iterator();

      do {
         if(!iterator.hasNext()) {
            return builder.toString();
         }

         Cookie cookie = (Cookie)iterator.next();
         // The version marker is written once, before the cookie found at index 0, and only when
         // that cookie's version is above 0.
         if(cookies.indexOf(cookie) == 0 && cookie.getVersion() > 0) {
            builder.append("$Version=\"1\"").append(';');
         }

         builder.append(cookie.toString()).append(';');
      } while(true);
   }

   /**
    * Prefix match: request path "/a/b" matches cookie path "/a". A cookie without a path counts
    * as "/" (as in CookieComparator) and matches every request path; a null request path matches
    * only such a cookie.
    */
   private boolean pathMatches(String path, String cookiePath) {
      boolean matches;
      // Identity check: two null paths match here, while a null request path with a non-null
      // cookie path falls through to false.
      if(path == cookiePath) {
         matches = true;
      } else {
         matches = false;
         if(path != null) {
            if(cookiePath == null) {
               matches = true;
            } else {
               // an empty request path counts as the root path
               String requestPath;
               if(path.length() == 0) {
                  requestPath = "/";
               } else {
                  requestPath = path;
               }

               // An empty request path with cookie path "/" gives "/".startsWith("/"), which is
               // true.
               matches = requestPath.startsWith(cookiePath);
            }
         }
      }

      return matches;
   }

   // A cookie domain applies to the host itself or to one of its parent domains.
   private boolean hostMatchesDomain(String host, String domain) {
      if(host == null || domain == null) {
         return false;
      }

      String requestHost = host.toLowerCase();
      String cookieDomain = domain.toLowerCase();
      // A leading dot is dropped, so ".example.com" and "example.com" behave the same.
      if(cookieDomain.startsWith(".")) {
         cookieDomain = cookieDomain.substring(1);
      }

      // A domain of just "." is empty after stripping, and an empty domain matches no host.
      if(cookieDomain.length() == 0) {
         return false;
      }

      return requestHost.equals(cookieDomain) || requestHost.endsWith("." + cookieDomain);
   }

   // Replaces the value after the first "sid=" up to the next ';'; null when there is no "sid=".
   private String replaceSid(String sid, String value) {
      String result = null;
      if(value.indexOf("sid=") != -1) {
         String prefix = value.substring(0, value.indexOf("sid="));
         String rest = value.substring(value.indexOf("sid="));
         if(rest.indexOf(";") != -1) {
            // "a=1; sid=old; b=2" with sid "new" gives "a=1; sid=new; b=2"; without a later ';'
            // everything after "sid=" is replaced.
            result = prefix + "sid=" + sid + rest.substring(rest.indexOf(";"));
         } else {
            result = prefix + "sid=" + sid;
         }
      }

      return result;
   }

   /**
    * Returns null for an empty value or a null url. Otherwise it returns value unchanged unless
    * the host and the value both qualify below; a malformed login URL also returns value
    * unchanged.
    */
   public String buildQCookie(String value, URL url, String pageUrl) {
      String result = null;
      if(!ResourceStrings.isEmpty(value)) {
         if(url == null) {
            result = null;
         } else {
            result = value;
            // Only hosts containing this substring get their sid rewritten.
            if(url.getHost().contains("portal.example")) {
               if(value.contains("sid=")) {
                  String loginCookies;

                  try {
                     // The sid comes from the persistent (Q) cookies the store holds for this
                     // login URL.
                     loginCookies = this.getQCookie(UrlUtils.toUrl("http://my.login.portal.example/weblogin/applogin/?name=uc"));
                  } catch (MalformedURLException e) {
                     e.printStackTrace();
                     return value;
                  }

                  if(loginCookies != null) {
                     if(!"".equalsIgnoreCase(loginCookies)) {
                        if(loginCookies.contains("msid=")) {
                           // take the sid from the "msid" login cookie
                           String sid = loginCookies.substring(loginCookies.indexOf("msid="));
                           // With "x=1;msid=abc;y=2" the substring is "msid=abc;y=2", end is 8,
                           // and substring(5, 8) gives "abc".
                           int end = sid.indexOf(";");
                           if(end != -1) {
                              sid = sid.substring("msid=".length(), end);
                           } else {
                              sid = sid.substring("msid=".length());
                           }

                           if(sid != null) {
                              result = this.replaceSid(sid, value);
                           }

                           // On that exact host, a page URL carrying "&g_key=" gets an empty sid:
                           // "a; sid=abc; b" becomes "a; sid=; b".
                           if(!ResourceStrings.isEmpty(pageUrl)) {
                              if(pageUrl.contains("&g_key=")) {
                                 if(UrlUtils.getHost(pageUrl).equalsIgnoreCase("f.portal.example")) {
                                    result = this.replaceSid("", result);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   /**
    * Cookies for the Cookie header: those not received as Q cookies, for the host, whose path
    * matches; a secure cookie only over https. Null url gives null.
    */
   public String getCookie(URL url) {
      String result;
      if(url == null) {
         result = null;
      } else {
         // getCookiesForDomain returns a new list, so the removals below do not touch the store.
         List cookies = this.cookieStore.getCookiesForDomain(url.getHost());
         result = null;
         if(cookies != null) {
            // keep only non-persistent cookies whose path matches the request
            Iterator iterator = cookies.iterator();

            while(iterator.hasNext()) {
               Cookie cookie = (Cookie)iterator.next();
               // A cookie is kept only if it is non-persistent, its path matches, and, when it is
               // secure, the request uses https; every other cookie is removed.
               if(!cookie.isPersistent() && this.pathMatches(url.getPath(), cookie.getPath())
                  && (!cookie.isSecure() || "https".equalsIgnoreCase(url.getProtocol()))) {
                  continue;
               }

               iterator.remove();
            }

            // When no cookie survives, the result is "" rather than null.
            result = this.toHeaderString(cookies);
         }
      }

      return result;
   }

   @Override
   public void execute() {
      try {
         this.cookieStore.save();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onFinished() {
      try {
         this.cookieStore.load();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The map takes each header name to a List of its values. A null url or map throws
    * IllegalArgumentException before anything is stored.
    */
   public void saveCookies(URL url, Map headers) {
      if(url == null || headers == null) {
         throw new IllegalArgumentException("Argument is null");
      }

      Iterator nameIterator = headers.keySet().iterator();

      while(nameIterator.hasNext()) {
         String name = (String)nameIterator.next();
         if(name != null && (name.equalsIgnoreCase("Set-Cookie") || name.equalsIgnoreCase("Set-Cookie2") || name.equalsIgnoreCase("Set-QCookie"))) {
            Iterator valueIterator = ((List)headers.get(name)).iterator();

            while(valueIterator.hasNext()) {
               String value = (String)valueIterator.next();

               try {
                  // The header name is prepended so Cookie.parse receives the whole header line; a
                  // value that raises IllegalArgumentException is skipped, and the remaining
                  // values are still processed.
                  List parsed = Cookie.parse(name + ":" + value);
                  if(parsed != null) {
                     Iterator cookieIterator = parsed.iterator();

                     while(cookieIterator.hasNext()) {
                        Cookie cookie = (Cookie)cookieIterator.next();
                        // A cookie without a domain is bound to the request host; a cookie whose
                        // domain is not the host or one of its parents is dropped.
                        if(cookie.getDomain() == null) {
                           cookie.setDomain(url.getHost());
                        } else if(!this.hostMatchesDomain(url.getHost(), cookie.getDomain())) {
                           continue;
                        }

                        if(cookie.isPersistent()) {
                           ;
                        }

                        // addCookie replaces any stored cookie with the same name, domain and
                        // path, and does not keep the new cookie if it has expired.
                        this.cookieStore.addCookie(cookie);
                     }
                  }
               } catch (IllegalArgumentException e) {
                  e.printStackTrace();
               }
            }
         }
      }
   }

   /**
    * Same parsing and domain rules as the Map overload, applied to each header in the array; null
    * entries are skipped.
    */
   public void saveCookies(URL url, Header[] headers) {
      if(url == null || headers == null) {
         throw new IllegalArgumentException("Argument is null");
      }

      int count = headers.length;

      for(int i = 0; i < count; ++i) {
         Header header = headers[i];
         if(header != null) {
            String name = header.getName();
            if(name != null && (name.equalsIgnoreCase("Set-Cookie") || name.equalsIgnoreCase("Set-Cookie2") || name.equalsIgnoreCase("Set-QCookie"))) {
               try {
                  List parsed = Cookie.parse(name + ":" + header.getValue());
                  if(parsed != null) {
                     Iterator cookieIterator = parsed.iterator();

                     while(cookieIterator.hasNext()) {
                        Cookie cookie = (Cookie)cookieIterator.next();
                        if(cookie.getDomain() == null) {
                           cookie.setDomain(url.getHost());
                        } else if(!this.hostMatchesDomain(url.getHost(), cookie.getDomain())) {
                           continue;
                        }

                        if(cookie.isPersistent()) {
                           ;
                        }

                        this.cookieStore.addCookie(cookie);
                     }
                  }
               } catch (IllegalArgumentException e) {
                  e.printStackTrace();
               }
            }
         }
      }
   }

   /**
    * Deletes the cookie data directory as well as the in-memory cookies, and always returns true.
    */
   public boolean clearCookies() {
      this.cookieStore.clear();
      return true;
   }

   /**
    * Q cookies only (marked persistent), with the same host and path filtering as getCookie.
    */
   public String getQCookie(URL url) {
      String result;
      if(url == null) {
         result = null;
      } else {
         List cookies = this.cookieStore.getCookiesForDomain(url.getHost());
         result = null;
         if(cookies != null) {
            // keep only persistent cookies whose path matches the request
            Iterator iterator = cookies.iterator();

            while(iterator.hasNext()) {
               Cookie cookie = (Cookie)iterator.next();
               // The mirror of getCookie's filter: only persistent cookies survive, under the same
               // path and secure checks.
               if(cookie.isPersistent() && this.pathMatches(url.getPath(), cookie.getPath())
                  && (!cookie.isSecure() || "https".equalsIgnoreCase(url.getProtocol()))) {
                  continue;
               }

               iterator.remove();
            }

            result = this.toHeaderString(cookies);
         }
      }

      return result;
   }
}
