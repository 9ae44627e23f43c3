/*
 * Renders a filled rectangle as wide as the line box, with its height taken from the ListTag
 * node's listStyle value. measure reads that value, the manager width and an Indent from the
 * node's value 31; layout sizes the box once and adds it with z-order 6 on every pass; draw fills
 * the content rect. Nothing is laid out or drawn in display mode one, and the item is neither
 * active nor focusable.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.ListTag;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Indent;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;

public class IconItem extends BaseRenderer
{
	private Indent indent;

	public IconItem(AutoFillManager manager)
	{
		super(manager);
	}

	@Override
	public void draw(Painter canvas, int x, int y, boolean clipped)
	{
		if (getManager().isDisplayModeOne())
		{
			return;
		}

		Bounds dirty = getContentRect();
		dirty.translate(x, y);
		if (clipped && !getManager().intersectsVisibleRect(dirty))
			return;
		// In theme mode 1 a disabled indent supplies the colour, otherwise 0xCCCCCC is used; other
		// modes keep the painter's current colour.
		if (WebTheme.themeMode == 1)
		{
			if (indent != null && !indent.enabled)
				canvas.setColor(indent.amount);
			else
				canvas.setColor(0xCCCCCC);
		}

		canvas.drawRect(dirty, true);
	}

	@Override
	public void measure(TextMeasurer textmeasurer)
	{
		left = ((ListTag) node).listStyle;
		top = getManager().getWidth();
		indent = node.findValue(31).getIndent();
	}

	@Override
	public void layout(TextMeasurer textmeasurer, LineBox linebox)
	{
		if (getManager().isDisplayModeOne())
		{
			return;
		}
		// The size is computed only on the first pass, and the cached bounds are re-added
		// afterwards.
		if (!dirty)
		{
			Size size = new Size(linebox.maxWidth,
					((ListTag) node).listStyle);
			updateOffsets(size);
		}

		linebox.addItem(bounds, (short) 6);
		dirty = true;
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

	}

	@Override
	public void update()
	{

	}

	@Override
	public boolean isFocusable()
	{
		return false;
	}

	@Override
	public byte getType()
	{
		return 8;
	}

	@Override
	public void release()
	{
		super.release();
		// indent is read in measure(); it is dropped here with the node.
		indent = null;
	}
}
