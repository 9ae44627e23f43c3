/*
 * Runnable that takes the loading view's image as the activity's AnimationDrawable and restarts
 * it.
 */
package com.tencent.mtt.ui;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {
    final Html5VideoActivity activity;

    AnimationStarter(Html5VideoActivity host)
    {
        activity = host;
    }


    @Override
    public void run()
    {
            	activity.loadingAnimation=(AnimationDrawable)activity.loadingView.getDrawable();
			     // Stopping first makes start() replay from the first frame even when the
			     // animation is already running.
			     activity. loadingAnimation.stop();
			     activity. loadingAnimation.start();

    }
}
