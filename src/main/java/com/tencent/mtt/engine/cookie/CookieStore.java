/*
 * Holds cookies in a list guarded by the object's monitor. CookieComparator's name/domain/path
 * ordering serves as the cookie's identity, so addCookie replaces a cookie rather than duplicating
 * it. Expired cookies are dropped both on add and on load. getCookiesForDomain hands out a new
 * list filtered by Cookie.matchesDomain. save writes a count followed by fixed-order records to
 * cookies.dat in the storage directory, and load reads the same layout back, so the field order in
 * the two methods must stay in step.
 */
package com.tencent.mtt.engine.cookie;

import com.tencent.mtt.device.StorageHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CookieStore {
   private final ArrayList cookies = new ArrayList();
   private final Comparator comparator = new CookieComparator(this);

   /**
    * Null is ignored. The first stored cookie that compares equal is removed, and the loop stops
    * there. An incoming cookie that has already expired still removes its stored match but is not
    * added, so such a cookie deletes the existing one.
    */
   public synchronized void addCookie(Cookie cookie) {
      if(cookie != null) {
         // a cookie with the same name, domain and path replaces the stored one
         Iterator iterator = this.cookies.iterator();

         while(iterator.hasNext()) {
            if(this.comparator.compare(cookie, iterator.next()) == 0) {
               iterator.remove();
               break;
            }
         }

         if(!cookie.isExpired()) {
            this.cookies.add(cookie);
         }

      }
   }

   public synchronized void clear() {
      StorageHelper.deleteQuietly(StorageHelper.getCookiesDataDirectory());
      this.cookies.clear();
   }

   /**
    * Each call builds a new list, so callers may remove from it freely; when nothing matches, the
    * list is empty rather than null.
    */
   public synchronized List getCookiesForDomain(String domain) {
      ArrayList result = new ArrayList();
      Iterator iterator = this.cookies.iterator();

      while(iterator.hasNext()) {
         Cookie cookie = (Cookie)iterator.next();
         if(cookie.matchesDomain(domain)) {
            result.add(cookie);
         }
      }

      return result;
   }

   public synchronized void load() throws IOException {
      File file = new File(StorageHelper.getCookiesDataDirectory(), "cookies.dat");
      // A missing file is created, so a first run reads an empty file instead of failing.
      if(!file.exists()) {
         file.createNewFile();
      }

      FileInputStream fileStream = StorageHelper.openInputStream(file);
      if(fileStream != null) {
         DataInputStream input = new DataInputStream(fileStream);
         try {
            // An empty file has no count to read, so nothing is loaded.
            if(input.available() != 0) {
               int count = input.readInt();

               // each record: domain, name, value, path, expiry, persistent flag
               for(int i = 0; i < count; ++i) {
                  Cookie cookie = new Cookie();
                  cookie.setDomain(input.readUTF());
                  cookie.setName(input.readUTF());
                  cookie.setValue(input.readUTF());
                  cookie.setPath(input.readUTF());
                  cookie.setExpiry(input.readLong());

                  // If the flag cannot be read, the cookie is taken as non-persistent instead of
                  // aborting the load.
                  try {
                     cookie.setPersistent(input.readBoolean());
                  } catch (Exception e) {
                     cookie.setPersistent(false);
                  }

                  if(!cookie.isExpired()) {
                     this.cookies.add(cookie);
                  }
               }
            }
         } finally {
            input.close();
            fileStream.close();
         }
      }

   }

   public synchronized void save() throws IOException {
      // An empty store writes a zero count, so the existing file no longer holds removed cookies.
      if(this.cookies != null) {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream output = new DataOutputStream(bytes);
         output.writeInt(this.cookies.size());
         Iterator iterator = this.cookies.iterator();

         while(iterator.hasNext()) {
            Cookie cookie = (Cookie)iterator.next();
            // Fields go out in the exact order load reads them: domain, name, value, path, expiry,
            // flag.
            output.writeUTF(cookie.getDomain());
            output.writeUTF(cookie.getName());
            output.writeUTF(cookie.getValue());
            String path = cookie.getPath();
            // A null path is saved as "", so after a reload that cookie's path is "" rather than
            // null.
            if(path == null) {
               path = "";
            }

            output.writeUTF(path);
            output.writeLong(cookie.getExpiry());
            output.writeBoolean(cookie.isPersistent());
         }

         output.flush();
         output.close();
         byte[] data = bytes.toByteArray();
         if(data != null) {
            // The bytes are built in memory first and then passed to StorageHelper.writeBytes in a
            // single call.
            StorageHelper.writeBytes(new File(StorageHelper.getCookiesDataDirectory(), "cookies.dat"), data);
         }
      }

   }
}
