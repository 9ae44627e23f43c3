/*
 * Pairs a line item's bounds with the vertical align code that LineBox.arrange reads.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.graphics.Bounds;

public class LineBoxItem {
	public short align;

	public Bounds bounds;

	public LineBoxItem(Bounds pBounds, short pAlign) {
		align = pAlign;
		bounds = pBounds;
	}
}
