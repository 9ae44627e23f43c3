/*
 * A ScrollView that adds nothing but the two standard constructors, so it can be created in code
 * or inflated from XML.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroller of the start page.
 */
public class CustomScrollView extends ScrollView
{
	public CustomScrollView(Context context)
	{
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
