/*
 * Sorts File entries for FileSystemView, placing directories before other entries and ordering
 * within each group by name with a Collator for the default locale, so names follow locale
 * collation rather than raw character codes.
 */
package com.tencent.mtt.ui;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

class FileSystemViewComparator implements Comparator {
   final FileSystemView view;
   private Collator collator;

   public FileSystemViewComparator(FileSystemView view) {
      this.view = view;
      this.collator = Collator.getInstance();
   }

   // Directories first, then by name.
   public int compareFiles(File first, File second) {
      boolean firstIsDirectory = first.isDirectory();
      boolean secondIsDirectory = second.isDirectory();
      int result;
      if(firstIsDirectory && !secondIsDirectory) {
         result = -1;
      } else if(!firstIsDirectory && secondIsDirectory) {
         result = 1;
      } else {
         Collator collator = this.collator;
         String firstName = first.getName();
         String secondName = second.getName();
         result = collator.compare(firstName, secondName);
      }

      return result;
   }

   @Override
   public int compare(Object first, Object second) {
      // Both arguments are cast to File, so any other element type throws ClassCastException; a
      // directory compared with a plain file gives -1.
      return this.compareFiles((File)first, (File)second);
   }
}
