/*
 * An animation listener that reacts only to an animation's end, when it calls onAnimationFinished
 * on the DownloadWindow. Start and repeat events are ignored.
 */
package com.tencent.mtt.ui.window;

import android.view.animation.Animation;

class DownloadAnimationListener
  implements Animation.AnimationListener
{
  final DownloadWindow window;

  DownloadAnimationListener(DownloadWindow paramDownloadWindow)
  {
    this.window = paramDownloadWindow;
  }
  
  @Override
  public void onAnimationStart(Animation paramAnimation){
	  //empty
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.window.onAnimationFinished();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation){
	  //empty
  }
}
