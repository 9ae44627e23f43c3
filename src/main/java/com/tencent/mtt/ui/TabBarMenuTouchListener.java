/*
 * Dismisses the TabBarMenuDialog on every touch event and returns true, consuming the event so the
 * touched view does not handle it further.
 */
package com.tencent.mtt.ui;

import android.view.MotionEvent;
import android.view.View;

class TabBarMenuTouchListener implements View.OnTouchListener {
   final TabBarMenuDialog dialog;

   TabBarMenuTouchListener(TabBarMenuDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      dialog.dismiss();
      return true;
   }
}
