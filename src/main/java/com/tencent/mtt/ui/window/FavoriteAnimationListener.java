/*
 * Forwards only the end of an animation to FavoriteWindow.onPanelAnimationEnd. Start and repeat
 * are ignored, so the panel's follow-up work runs only once the animation has finished.
 */
package com.tencent.mtt.ui.window;

import android.view.animation.Animation;

class FavoriteAnimationListener implements Animation.AnimationListener {
    final FavoriteWindow window;

    FavoriteAnimationListener(FavoriteWindow favoriteWindow) {
        this.window = favoriteWindow;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.window.onPanelAnimationEnd();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
