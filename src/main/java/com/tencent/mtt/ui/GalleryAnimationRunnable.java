/*
 * Wraps a gallery and an animation so the call can be posted and run later; when it runs, the
 * stored animation is applied to the gallery.
 */
package com.tencent.mtt.ui;

import android.view.animation.Animation;

class GalleryAnimationRunnable implements Runnable {
	final MttGallery gallery;
	final Animation animation;

	GalleryAnimationRunnable(MttGallery gallery, Animation animation) {
		this.gallery = gallery;
		this.animation = animation;
	}
	
	@Override
	public void run() {
        gallery.applyAnimation(animation);
	}
}
