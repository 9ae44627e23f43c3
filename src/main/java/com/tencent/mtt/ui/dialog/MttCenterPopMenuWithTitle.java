package com.tencent.mtt.ui.dialog;

import android.content.Context;

/**
 * The centre menu with a title line above its items (the dialog's own title).
 */
public class MttCenterPopMenuWithTitle extends MttCenterPopMenu
{
	public interface CenterPopMenuWithTitleItemListener extends CenterPopMenuItemListener
	{
	}

	protected MttCenterPopMenuWithTitle(Context context, int style)
	{
		super(context, style, true);
	}

	public static MttCenterPopMenuWithTitle create(Context context, int style)
	{
		return new MttCenterPopMenuWithTitle(context, style);
	}
}
