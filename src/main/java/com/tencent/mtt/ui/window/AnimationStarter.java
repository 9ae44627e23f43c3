/*
 * A Runnable that, when run, passes its stored animation to the given WindowCardLayout's
 * handleAnimationFinish.
 */
package com.tencent.mtt.ui.window;

import android.view.animation.Animation;

class AnimationStarter
  implements Runnable
{
  final WindowCardLayout cardLayout;
  final Animation animation;

  AnimationStarter(WindowCardLayout paramWindowCardLayout, Animation paramAnimation)
  {
    this.cardLayout = paramWindowCardLayout;
    this.animation = paramAnimation;
  }

  @Override
  public void run()
  {
    this.cardLayout.handleAnimationFinish(this.animation);
  }
}
