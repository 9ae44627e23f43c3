package com.tencent.mtt.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;

/**
 * The title bar above a function window's content, which the window may fill in.
 */
public class BrowserTitleBar extends LinearLayout
{
	public BrowserTitleBar(Context context, AttributeSet attrs)
	{
		super( context, attrs );
		setBackgroundResource( R.drawable.browser_title_bg );
	}

	/**
	 * Draws the bar again after its content changed.
	 */
	public void refresh()
	{
		invalidate();
	}
}
