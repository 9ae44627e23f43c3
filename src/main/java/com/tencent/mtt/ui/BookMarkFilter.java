/*
 * Narrows the bookmark adapter's list to entries matching typed text, matching on the Filter
 * worker thread and publishing on the UI thread. performFiltering copies adapter.items once into
 * adapter.filteredItems under adapter.lock, then returns that copy whole for empty input or its
 * matches otherwise. publishResults replaces adapter.items with the result and notifies the
 * adapter. Because only items is overwritten, each later query searches the full snapshot rather
 * than the previous, narrower result.
 */
package com.tencent.mtt.ui;

import android.widget.Filter;

import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BookMarkFilter extends Filter {
   final BookMarkAdapter adapter;

   BookMarkFilter(BookMarkAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Bookmarks match by case-sensitive substring of name, then of URL. Each hit is added as a new
    * BookmarkItem built from the original.
    */
   private void filterBookmarks(String text, FilterResults results, boolean hasWideChar) {
      // Searches the snapshot, not adapter.items, which publishResults may already have narrowed.
      ArrayList source = this.adapter.filteredItems;
      ArrayList matched = new ArrayList();
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         BookmarkItem item = (BookmarkItem)iterator.next();
         boolean matches;
         if(item.getName() != null && item.getName().contains(text)) {
            matches = true;
         } else if(item.getUrl() != null && item.getUrl().contains(text)) {
            matches = true;
         } else {
            matches = false;
         }

         if(matches) {
            this.adapter.addUnique(matched, new BookmarkItem(item));
         }
      }

      // count mirrors the list size; publishResults uses it to pick a changed or an invalidated
      // notification.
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
    * Text placed in the input when a suggestion is picked: the bookmark's URL, or an empty string
    * for anything that is not a BookmarkItem.
    */
   @Override
   public CharSequence convertResultToString(Object result) {
      String text;
      if(result instanceof BookmarkItem) {
         text = ((BookmarkItem)result).getUrl();
      } else {
         text = "";
      }

      return text;
   }

   @Override
   protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      // The snapshot is copied under the adapter lock and used as the source for every later query
      // until reload() drops it.
      if(this.adapter.filteredItems == null) {
         try {
            Object lock = this.adapter.lock;
            synchronized(lock) {
               this.adapter.filteredItems = new ArrayList(this.adapter.items);
            }
         } catch (OutOfMemoryError e) {
            // An allocation failure while copying leaves filteredItems null and asks the engine to
            // free memory.
            BrowserEngine.getInstance().freeMemory(0);
         }
      }

      if(constraint != null && constraint.length() != 0) {
         boolean hasWideChar = this.containsWideChar(constraint);
         String text = constraint.toString();

         try {
            this.filterBookmarks(text, results, hasWideChar);
         } catch (OutOfMemoryError e) {
            // If memory runs out mid-scan, results stays empty, so publishResults installs an
            // empty list and invalidates the adapter.
            AppEngine.getInstance().gcWithToast(0);
         }
      } else {
         // Empty or null input returns the snapshot list itself, not a copy, so adapter.items
         // becomes that same object.
         results.values = this.adapter.filteredItems;
         results.count = this.adapter.filteredItems.size();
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
