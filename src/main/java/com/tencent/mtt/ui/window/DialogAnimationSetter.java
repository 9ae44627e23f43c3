/*
 * A Runnable that, when run, sets the window animations of the given MttFunctionWindow's window to
 * the dialogAnimation style.
 */
package com.tencent.mtt.ui.window;

import com.tencent.internat.mtt.R;

class DialogAnimationSetter
  implements Runnable
{
  final MttFunctionWindow window;

  DialogAnimationSetter(MttFunctionWindow paramMttFunctionWindow)
  {
    this.window = paramMttFunctionWindow;
  }

  @Override
  public void run()
  {
    this.window.getWindow().setWindowAnimations(R.style.dialogAnimation);
  }
}
