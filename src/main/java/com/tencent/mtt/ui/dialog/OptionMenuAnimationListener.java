/*
 * Forwards the end of an animation to the menu's onHideAnimationEnd. Start and repeat events are
 * ignored.
 */
package com.tencent.mtt.ui.dialog;

import android.view.animation.Animation;

class OptionMenuAnimationListener implements Animation.AnimationListener{

	final OptionMenu menu;
	
	OptionMenuAnimationListener(OptionMenu mnu){
		menu = mnu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This runs only once the animation has finished, so the menu reacts after the last frame.
		menu.onHideAnimationEnd();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
