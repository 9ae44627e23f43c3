/*
 * A button renderer that, for a node of type code 156, copies the TitleTag's title into the button
 * text on update and, on activate, asks the window manager to scroll to the current window's
 * content height. Drawing, layout and focus come from ButtonWidget unchanged, events are ignored,
 * and the button is active only outside display mode one.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.document.element.TitleTag;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.engine.BrowserEngine;

public class CacheItem extends ButtonWidget
{
	public CacheItem(AutoFillManager manager)
	{
		super(manager);
	}

	@Override
	public void draw(Painter canvas, int x, int y, boolean clipped)
	{
		super.draw(canvas, x, y, clipped);
	}

	@Override
	public void layout(TextMeasurer textmeasurer, LineBox linebox)
	{
		super.layout(textmeasurer, linebox);
	}

	@Override
	public void onEvent(Point2 point)
	{
		// void
	}

	@Override
	public boolean isActive()
	{
		return !getManager().isDisplayModeOne();
	}

	@Override
	public void activate()
	{
		switch (node.type)
		{
		case 156:
		{
			int height = BrowserEngine.getInstance().getWindowManager()
					.getCurrentWindow().getContentHeight();
			// Heights of 100 or less skip the scroll, and any other node type makes activate do
			// nothing.
			if (height > 100)
				BrowserEngine.getInstance().getWindowManager().scrollTo(height);
			break;
		}
		}
	}

	@Override
	public void update()
	{
		switch (node.type)
		{
		case 156:
			TitleTag css = (TitleTag) node;
			text = css.title;
			break;
		}
	}

	@Override
	public boolean isFocusable()
	{
		return super.isFocusable();
	}

	@Override
	public byte getType()
	{
		return 22;
	}
}
