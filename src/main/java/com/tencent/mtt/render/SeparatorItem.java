/*
 * A layout element that only forces a line break: layout starts a new line in the given line box
 * and marks itself laid out, and every other operation does nothing. ContainerItem keys on its
 * type 11 to snapshot line state, and its measure treats an instance as a run break.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;

public class SeparatorItem extends LayoutElement
{
	public SeparatorItem(AutoFillManager manager)
	{
		super(manager);
	}

	@Override
	public void draw(Painter canvas, int x, int y, boolean clipped)
	{
		// void
	}

	@Override
	public void layout(TextMeasurer textmeasurer, LineBox linebox)
	{
		// Without a measurer or line box, neither the break nor dirty is set.
		if (textmeasurer == null || linebox == null)
			return;

		linebox.newLine();
		dirty = true;
	}

	@Override
	public void measure(TextMeasurer textmeasurer)
	{
		// void
	}

	@Override
	public void onEvent(Point2 point)
	{
		// void
	}

	@Override
	public boolean isActive()
	{
		return false;
	}

	@Override
	public void activate()
	{
		// void
	}

	@Override
	public boolean canDrop(Point2 point)
	{
		return false;
	}

	@Override
	public void update()
	{
		// void
	}

	@Override
	public boolean isFocusable()
	{
		return false;
	}

	@Override
	public byte getType()
	{
		return 11;
	}

	@Override
	public void release()
	{
		// void
	}
}
