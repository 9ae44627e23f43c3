/*
 * Dismisses the dialog it is attached to when the menu key is pressed, and returns false so the
 * key event is not consumed.
 */
package com.tencent.mtt.engine;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MenuKeyDismissListener
  implements DialogInterface.OnKeyListener
{
  final VideoOptionsDialog dialog;

  MenuKeyDismissListener(VideoOptionsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
  {
    // 82 is the menu key
    if (keyCode == 82)
      dialogInterface.dismiss();
    return false;
  }
}
