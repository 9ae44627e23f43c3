/*
 * Forwards the clicked view's id to BrowserEngine.handleBookmarkMenu and then dismisses the
 * TabBarMenuDialog, so each click both runs the chosen action and closes the menu.
 */
package com.tencent.mtt.ui;

import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

class TabBarMenuClickListener implements View.OnClickListener {
   final TabBarMenuDialog dialog;

   TabBarMenuClickListener(TabBarMenuDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      BrowserEngine.getInstance().handleBookmarkMenu(id);
      dialog.dismiss();
   }
}
