package com.tencent.mtt.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The four compound drawables of an IconTextView with their sizes and the padding to the text.
 */
class CompoundDrawableState
{
	final IconTextView owner;
	final Rect tempBounds = new Rect();
	Drawable leftDrawable;
	Drawable topDrawable;
	Drawable rightDrawable;
	Drawable bottomDrawable;
	int leftWidth;
	int leftHeight;
	int topWidth;
	int topHeight;
	int rightWidth;
	int rightHeight;
	int bottomWidth;
	int bottomHeight;
	int drawablePadding;

	CompoundDrawableState(IconTextView owner)
	{
		this.owner = owner;
	}
}
