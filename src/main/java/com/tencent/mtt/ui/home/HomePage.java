package com.tencent.mtt.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One screen of the home workspace (fast links, start page, frequent visits). The workspace tells
 * a page when it comes into view and when it leaves.
 */
public abstract class HomePage extends FrameLayout
{
	public HomePage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public abstract boolean isAtTop();

	public abstract void scrollToTop();

	public abstract void scrollToBottom();

	public void onPageShown()
	{
	}

	public void onPageHidden()
	{
	}
}
