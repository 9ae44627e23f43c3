/*
 * Long-pressing the address bar opens its URL input's context menu and always reports the press as
 * consumed.
 */
package com.tencent.mtt.ui;

import android.view.View;

class AddressBarLongClickListener implements View.OnLongClickListener {
  final BrowserAddressBar bar;

  AddressBarLongClickListener(BrowserAddressBar bar) {
      this.bar = bar;
  }

  @Override
  public boolean onLongClick(View v) {
      bar.urlInput.showContextMenu();
      return true;
  }
}
