/*
 * Binds one hot-word list to HotWordView around a transition: the primary text view when the
 * animation starts, and the secondary one when it ends.
 */
package com.tencent.mtt.ui.home;

import android.view.animation.Animation;

import java.util.List;

class HotWordAnimationListener implements Animation.AnimationListener {
    final HotWordView hwv;
    final List l;


    HotWordAnimationListener(HotWordView v, List list) {
        hwv = v;
        l = list;
    }


    @Override
    public void onAnimationEnd(Animation arg0) {
        hwv.bindHotWords(l, hwv.secondaryTextView);
        // 8 is View.GONE, so the secondary view stops taking up layout space.
        hwv.secondaryTextView.setVisibility(8);
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
    }


    @Override
    public void onAnimationStart(Animation animation) {
        hwv.bindHotWords(l, hwv.primaryTextView);
    }
}
