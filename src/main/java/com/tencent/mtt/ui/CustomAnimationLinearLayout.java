package com.tencent.mtt.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout the address bar is built on (inflated from layouts by this name).
 */
public class CustomAnimationLinearLayout extends LinearLayout
{
	public CustomAnimationLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
