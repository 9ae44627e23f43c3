package com.tencent.mtt.ui.favorite;

import android.graphics.Bitmap;

/**
 * Icons of the empty favourites panes, shared by their EmptyStateViews and decoded on demand.
 */
public class BgPainter {
	Bitmap bookmarkIcon;
	Bitmap historyIcon;
	Bitmap recommendIcon;
}
