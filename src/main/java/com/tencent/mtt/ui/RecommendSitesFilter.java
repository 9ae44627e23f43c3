/*
 * Narrows the recommended-sites adapter to SiteEntry items whose name or category contains the
 * typed text. performFiltering copies adapter.items once into adapter.allItems under adapter.lock
 * and searches that copy. Later queries therefore see the full set even after publishResults has
 * replaced adapter.items with a narrower result. Empty input returns the copy itself.
 */
package com.tencent.mtt.ui;

import android.widget.Filter;

import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.recommend.SiteEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RecommendSitesFilter extends Filter {
   final RecommendSitesAdapter adapter;

   RecommendSitesFilter(RecommendSitesAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Matching is case-sensitive and checks name before category; each hit is passed to
    * adapter.addUnique as a new SiteEntry built from the original.
    */
   private void filterByText(String text, FilterResults results, boolean hasWideChar) {
      ArrayList source = this.adapter.allItems;
      ArrayList matched = new ArrayList();
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         SiteEntry entry = (SiteEntry)iterator.next();
         boolean matches;
         if(entry.getName() != null && entry.getName().contains(text)) {
            matches = true;
         } else if(entry.getCategory() != null && entry.getCategory().contains(text)) {
            matches = true;
         } else {
            matches = false;
         }

         if(matches) {
            this.adapter.addUnique(matched, new SiteEntry(entry));
         }
      }

      // publishResults uses count to choose between changed and invalidated notifications.
      results.values = matched;
      results.count = matched.size();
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
    * Picking a suggestion puts the entry's category in the input, or an empty string for anything
    * other than a SiteEntry.
    */
   @Override
   public CharSequence convertResultToString(Object result) {
      String text;
      if(result instanceof SiteEntry) {
         text = ((SiteEntry)result).getCategory();
      } else {
         text = "";
      }

      return text;
   }

   @Override
   protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      if(this.adapter.allItems == null) {
         try {
            Object lock = this.adapter.lock;
            synchronized(lock) {
               this.adapter.allItems = new ArrayList(this.adapter.items);
            }
         } catch (OutOfMemoryError e) {
            BrowserEngine.getInstance().freeMemory(0);
            // If copying runs out of memory, the empty results are returned at once, so
            // publishResults installs an empty list and sends an invalidated notification.
            return results;
         }
      }

      if(constraint != null && constraint.length() != 0) {
         boolean hasWideChar = this.containsWideChar(constraint);
         String text = constraint.toString();

         try {
            this.filterByText(text, results, hasWideChar);
         } catch (OutOfMemoryError e) {
            // An allocation failure mid-scan also leaves results empty.
            AppEngine.getInstance().gcWithToast(0);
         }
      } else {
         results.values = this.adapter.allItems;
         results.count = this.adapter.allItems.size();
      }

      return results;
   }

   @Override
   protected void publishResults(CharSequence constraint, FilterResults results) {
      this.adapter.items = (List)results.values;
      if(this.adapter.items == null) {
         this.adapter.items = new ArrayList();
      }

      if(results.count > 0) {
         this.adapter.notifyDataSetChanged();
      } else {
         this.adapter.notifyDataSetInvalidated();
      }
   }
}
