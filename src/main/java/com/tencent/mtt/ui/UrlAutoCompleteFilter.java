/*
 * Builds URL-bar suggestions from the adapter's input history on the Filter worker thread.
 * performFiltering copies adapter.items once into adapter.matches under adapter.lock.
 * filterEntries searches that copy by rules chosen with adapter.mode, and in modes 0 and 1 adds
 * domain-suffix guesses through addSuffixSuggestions. publishResults replaces adapter.items with
 * the result, and convertResultToString picks the text written back when a suggestion is chosen.
 */
package com.tencent.mtt.ui;

import android.text.TextUtils;
import android.widget.Filter;

import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.UrlAutoCompleteAdapter.InputHistory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UrlAutoCompleteFilter extends Filter {
   final UrlAutoCompleteAdapter adapter;

   UrlAutoCompleteFilter(UrlAutoCompleteAdapter adapter) {
      this.adapter = adapter;
   }

   private void filterEntries(String text, FilterResults results, boolean hasWideChar) {
      ArrayList source = this.adapter.matches;
      ArrayList matched = new ArrayList();
      Iterator iterator;
      InputHistory history;
      // Mode 2: entries with type 3 or a title equal to adapter.searchHint match on URL, all
      // others on title only.
      if(this.adapter.mode == 2) {
         iterator = source.iterator();

         while(iterator.hasNext()) {
            history = (InputHistory)iterator.next();
            boolean matches;
            if(history.type != 3 && !this.adapter.searchHint.equals(history.title)) {
               if(history.title != null && history.title.contains(text)) {
                  matches = true;
               } else {
                  matches = false;
               }
            } else if(history.url != null && history.url.contains(text)) {
               matches = true;
            } else {
               matches = false;
            }

            if(matches) {
               this.adapter.addItem(matched, new InputHistory(history));
            }
         }
      } else {
         // Prefix suggestions compare the lowercased text, while history matching below stays
         // case-sensitive.
         String lower = text.toLowerCase();
         // Offer common URL prefixes while they are being typed.
         if("w".equals(lower)) {
            this.adapter.addItem(matched, new InputHistory("www.", "www."));
            this.adapter.addItem(matched, new InputHistory("wap.", "wap."));
         } else if(!"ww".equals(lower) && !"www".equals(lower)) {
            if(!"wa".equals(lower) && !"wap".equals(lower)) {
               if("h".equals(lower) || "ht".equals(lower) || "htt".equals(lower) || "http".equals(lower) || "http:".equals(lower) || "http:/".equals(lower)) {
                  this.adapter.addItem(matched, new InputHistory("http://", "http://"));
               }
            } else {
               this.adapter.addItem(matched, new InputHistory("wap.", "wap."));
            }
         } else {
            this.adapter.addItem(matched, new InputHistory("www.", "www."));
         }

         iterator = source.iterator();

         while(iterator.hasNext()) {
            history = (InputHistory)iterator.next();
            boolean matches;
            if(history.title != null && history.title.contains(text)) {
               matches = true;
            } else if(history.url != null && history.url.contains(text)) {
               matches = true;
            } else {
               matches = false;
            }

            if(matches) {
               this.adapter.addItem(matched, new InputHistory(history));
            }
         }
      }

      // Suffix guesses are skipped for any text with a character above 255 and in every mode other
      // than 0 and 1.
      if(!hasWideChar && (this.adapter.mode == 0 || this.adapter.mode == 1)) {
         this.addSuffixSuggestions(matched, text);
      }

      results.values = matched;
      results.count = matched.size();
   }

   // Suggests .com/.cn/.net completions unless the input is a dotted IP address.
   private void addSuffixSuggestions(List<InputHistory> list, String text) {
      // A text of four dot-separated parts that UrlUtils.isIpAddress accepts gets no suffixes,
      // e.g. 1.2.3.4.
      if(text.split("\\.").length == 4 && UrlUtils.isIpAddress(text)) {
         return;
      }

      int lastDot = text.lastIndexOf(".");
      if(lastDot == -1) {
         // No dot: abc yields abc.com, abc.cn and abc.net.
         this.adapter.addItem(list, new InputHistory(text + ".com", text + ".com"));
         this.adapter.addItem(list, new InputHistory(text + ".cn", text + ".cn"));
         this.adapter.addItem(list, new InputHistory(text + ".net", text + ".net"));
      } else {
         // The suffix includes the dot, and each candidate is offered when it starts with that
         // suffix: abc.c gives abc.com and abc.cn, abc.n gives abc.net, and a trailing dot matches
         // all three.
         String suffix = text.substring(lastDot).toLowerCase();
         String host;
         String netHost;
         if(".com".startsWith(suffix) && !text.contains(".com")) {
            host = text.substring(0, lastDot);
            this.adapter.addItem(list, new InputHistory(host + ".com", host + ".com"));
         }

         if(".cn".startsWith(suffix) && !text.contains(".cn")) {
            host = text.substring(0, lastDot);
            this.adapter.addItem(list, new InputHistory(host + ".cn", host + ".cn"));
         }

         // .net is also withheld once .com appears, so a.com. gives only a.com.cn.
         if(".net".startsWith(suffix) && !text.contains(".net") && !text.contains(".com")) {
            netHost = text.substring(0, lastDot);
            this.adapter.addItem(list, new InputHistory(netHost + ".net", netHost + ".net"));
         }
      }

   }

   // True if any character lies outside the Latin-1 range.
   private boolean containsWideChar(CharSequence sequence) {
      boolean found;
      for(int i = 0; i < sequence.length(); ++i) {
         if(sequence.charAt(i) > 255) {
            found = true;
            return found;
         }
      }

      found = false;
      return found;
   }

   /**
    * Mode 2 writes back the title, falling back to the URL when it is empty, except for type-3 or
    * searchHint-titled entries, which use the URL; other modes always use the URL, and non-history
    * objects give an empty string.
    */
   @Override
   public CharSequence convertResultToString(Object result) {
      String text = "";
      if(result instanceof InputHistory) {
         InputHistory history = (InputHistory)result;
         if(this.adapter.mode == 2) {
            if(history.type != 3 && !this.adapter.searchHint.equals(history.title)) {
               text = history.title;
               if(TextUtils.isEmpty(text)) {
                  text = history.url;
               }
            } else {
               text = history.url;
            }
         } else {
            text = history.url;
         }
      }

      return text;
   }

   @Override
   protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      if(this.adapter.matches == null) {
         try {
            Object lock = this.adapter.lock;
            synchronized(lock) {
               this.adapter.matches = new ArrayList(this.adapter.items);
            }
         } catch (OutOfMemoryError e) {
            // On failure matches stays null and the engine is asked to free memory.
            BrowserEngine.getInstance().freeMemory(0);
         }
      }

      if(constraint != null && constraint.length() != 0) {
         boolean hasWideChar = this.containsWideChar(constraint);
         String text = constraint.toString();

         try {
            this.filterEntries(text, results, hasWideChar);
         } catch (OutOfMemoryError e) {
            // Memory running out mid-scan leaves results empty, so an empty list is published and
            // the adapter invalidated.
            AppEngine.getInstance().gcWithToast(0);
         }
      } else {
         // Empty or null input returns the copy itself as the new items list.
         results.values = this.adapter.matches;
         results.count = this.adapter.matches.size();
      }

      return results;
   }

   @Override
   protected void publishResults(CharSequence constraint, FilterResults results) {
      this.adapter.items = (List)results.values;
      if(this.adapter.items == null) {
         this.adapter.items = new ArrayList();
      }

      // A count of zero sends an invalidated notification instead of a changed one.
      if(results.count > 0) {
         this.adapter.notifyDataSetChanged();
      } else {
         this.adapter.notifyDataSetInvalidated();
      }
   }
}
