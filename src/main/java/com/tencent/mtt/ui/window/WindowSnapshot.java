package com.tencent.mtt.ui.window;

import android.graphics.Bitmap;

/**
 * The thumbnail of one window on its card in the window list; drawn when first needed.
 */
class WindowSnapshot {
	private final MttBrowserWindow window;
	private Bitmap bitmap;

	WindowSnapshot(MttBrowserWindow window) {
		this.window = window;
	}

	public int getWindowId() {
		return window.getWindowType();
	}

	public boolean isLoaded() {
		return bitmap != null;
	}

	public void load(int width, int height) {
		if (bitmap == null)
			bitmap = window.captureThumbnail(width, height);
	}

	public void reload(int width, int height) {
		bitmap = null;
		load(width, height);
	}

	Bitmap getBitmap() {
		return bitmap;
	}
}
