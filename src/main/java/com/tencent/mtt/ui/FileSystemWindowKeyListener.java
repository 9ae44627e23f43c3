/*
 * Lets the back key close FileSystemWindow and dismiss its dialog.
 */
package com.tencent.mtt.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FileSystemWindowKeyListener implements DialogInterface.OnKeyListener {
   final FileSystemWindow window;

   FileSystemWindowKeyListener(FileSystemWindow window) {
      this.window = window;
   }

   // Closes the window on the first press of the back key.
   @Override
   public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      boolean handled = false;
      // Repeat count 0 keeps a held key from closing more than once per press; every other event
      // returns false, leaving it to the dialog's own handling.
      if(event.getAction() == 0 && keyCode == 4 && event.getRepeatCount() == 0) {
         this.window.closeWindow();
         this.window.dialog.dismiss();
         handled = true;
         return handled;
      } else {
         return handled;
      }
   }
}
