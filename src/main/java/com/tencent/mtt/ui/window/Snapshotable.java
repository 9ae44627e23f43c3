package com.tencent.mtt.ui.window;

import android.graphics.Bitmap;

/**
 * A page that can be drawn into a bitmap for the window list.
 */
public interface Snapshotable {
	Bitmap captureSnapshot(int width, int height, float scale);

	Bitmap captureThumbnail(int width, int height);
}
