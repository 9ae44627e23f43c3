/*
 * Renders a collapsible header that controls the item after it. Copies made by loadPaddings are
 * checkable: they draw an expand or collapse icon followed by the label or by a truncated summary
 * of option texts read from the next sibling's node. Activating a node of type 146 flips checked
 * and shows or hides the next sibling through its inheritsParent flag, which ContainerItem's draw
 * and layout return early on, then asks for a relayout. Non-checkable instances behave as ordinary
 * containers, and the next sibling is expected to be a CheckItem.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.OptionTag;
import com.tencent.mtt.document.element.TextareaTag;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.ImageHolder;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;

public class CheckItem extends ContainerItem
{
	public boolean checkable;
	public boolean checked;
	public String label;
	private static ImageHolder icon;

	public CheckItem(AutoFillManager manager)
	{
		super(manager, false);

		inheritsParent = false;
		checkable = false;
		checked = false;
		label = null;
	}

	/**
	 * Expands: the next sibling takes part in layout and drawing again, the page is re-laid out,
	 * and only then is checked flipped, which is false to true when called from activate.
	 */
	private void loadTiles()
	{
		if (checkable && nextSibling != null)
		{
			((ContainerItem) nextSibling).inheritsParent = true;
		}

		getManager().layout(true);
		checked = !checked;
	}

	/**
	 * Collapses: the mirror of loadTiles; the sibling is hidden before the relayout, so that
	 * layout adds nothing for it.
	 */
	private void onSubmit()
	{
		if (checkable && nextSibling != null)
		{
			((ContainerItem) nextSibling).inheritsParent = false;
		}

		getManager().layout(true);
		checked = !checked;
	}

	/**
	 * Depth-first walk over node's descendants: a child of type 133 adds its trimmed text and a
	 * space and is not descended into, and any other child is searched recursively. A null node
	 * adds nothing.
	 */
	private void appendText(ElementNode node, StringBuilder buf)
	{
		if (node == null)
			return;

		ElementNode css = (ElementNode) node.firstChild;
		while (css != null)
		{
			if (css.type == 133)
			{
				buf.append(((OptionTag) css).text.trim());
				buf.append(" ");
			}
			else
			{
				appendText(css, buf);
			}

			css = (ElementNode) css.nextSibling;
		}

	}

	/**
	 * Width is estimated as character count times the font size in pixels, with spaces not
	 * counted. maxX subtracts fixed margins, the expand icon and three characters for the
	 * ellipsis, e.g. width 320, icon 20, size 10 gives 320-4-20-9-1-10-30 = 246.
	 */
	private void appendTruncated(ElementNode node, StringBuilder buf)
	{
		StringBuilder b = new StringBuilder();
		appendText(node, b);

		int x = 0;
		int size = (int) (this.getManager().getSettings().fontSize * scale);

		String[] wByString = b.toString().split(" ");

		int maxX = getManager().getWidth() - 4
				- ItemSettings.getExpandIcon().getWidth() - 9 - 1 - 10
				- size * 3; // "..."

		// append full words
		int i = 0;
		int x_acc = x;
		while (i < wByString.length)
		{
			int x_new = x_acc + wByString[i].length() * size;
			if (x_new >= maxX)
				break;
			x_acc = x_new;
			i++;
		}

		// all words fit: they are appended char by char below
		if (i >= wByString.length)
			i = 0;

		// i is 0 either when the first word alone reaches maxX or when every word fit; characters
		// are then copied one by one, joined by single spaces, until the next one would reach
		// maxX, and the word loop below adds nothing.
		if (i == 0)
		{
			// Just append char by char.
			boolean done = false;
			x_acc = x;
			for (int j = 0; j < wByString.length; j++)
			{
				if (j > 0)
					buf.append(" ");
				for (int k = 0; k < wByString[j].length(); k++)
				{
					int x_new = x_acc + size;
					if (x_new >= maxX)
					{
						done = true;
						break;
					}
					buf.append(wByString[j].charAt(k));
					x_acc = x_new;
				}

				if (done)
					break;
			}

			buf.append(" ");
		}

		// Otherwise the first i whole words are copied, each followed by a space; the ellipsis is
		// appended in every case.
		for (int nWord = 0; nWord < i; nWord++)
		{
			buf.append(wByString[nWord]);
			buf.append(" ");
		}

		buf.append("...");
	}

	@Override
	public void draw(Painter canvas, int x, int y, boolean clipped)
	{
		// Checkable headers draw only after layout has set dirty, and only when their content rect
		// is visible.
		if (!checkable || getManager().isDisplayModeOne())
		{
			super.draw(canvas, x, y, clipped);
			return;
		}

		if (!dirty)
			return;

		Bounds visible = getContentRect();
		visible.translate(x, y);
		if (clipped && !getManager().intersectsVisibleRect(visible))
			return;

		// draw expand button
		canvas.drawDecoration(visible.getX(), visible.getY(),
				visible.getWidth(), visible.getHeight(), (byte) 5);

		int i = 0;
		// i centres the icon vertically, e.g. height 29 and icon 15 give 7. checked picks the
		// unexpand icon, and the choice is stored in the static icon field that the text offset
		// below reads.
		i = (bounds.getHeight() - (icon = checked
				? ItemSettings.getUnexpandIcon()
				: ItemSettings.getExpandIcon()).getHeight()) / 2;
		canvas.drawScaledImage(visible.getX() + 9, visible.getY() + i, icon, 1f);

		// draw options label
		canvas.setTextSize((int) (this.getManager().getSettings().fontSize * scale));
		canvas.setUnderline(false);
		canvas.setStyleFlags(false, false);
		canvas.setColor(WebTheme.loadMoreColor);

		StringBuilder buf = new StringBuilder();
		// The summary is built whenever the next sibling has a node, but it is drawn only when
		// label is null; the text starts 11 pixels past the icon.
		if (((CheckItem) nextSibling).node != null)
			appendTruncated(((CheckItem) nextSibling).node, buf);

		if (this.label != null)
			canvas.drawText(visible.getX() + 9 + icon.getWidth() + 11, i
					+ visible.getY(), label);
		else
			canvas.drawText(visible.getX() + 9 + icon.getWidth() + 11, i
					+ visible.getY(), buf.toString());

	}

	@Override
	public void layout(TextMeasurer textmeasurer, LineBox linebox)
	{
		// Display mode one adds nothing to the line box.
		if (getManager().isDisplayModeOne())
		{
			return;
		}

		if (checkable)
		{
			// The fixed box, manager width minus 4 by 29 scaled pixels, is computed only on the
			// first pass; later passes re-add the cached bounds.
			if (!dirty)
			{
				Size size = new Size();
				size.width = getManager().getWidth() - 4;
				size.height = (int) (29 * scale);
				updateOffsets(size);
			}

			linebox.addTrailingSpacer(1);
			linebox.addItem(bounds, (short) 9);
			dirty = true;
		}
		else
		{
			super.layout(textmeasurer, linebox);
		}
	}

	@Override
	public void onEvent(Point2 point)
	{
		// void
	}

	@Override
	public boolean isActive()
	{
		return checkable && !getManager().isDisplayModeOne();
	}

	@Override
	public void activate()
	{
		// Only type 146 toggles and records a picture, while selectItem runs for every node type.
		switch (node.type)
		{
		case 146:
			if (checked)
				onSubmit();
			else
				loadTiles();
			if (getManager() != null)
				getManager().recordPicture();

			break;
		}

		getManager().selectItem(this, (byte) 2);
	}

	@Override
	public void update()
	{
		switch (node.type)
		{
		// The node's disabled flag seeds checked and its caption becomes the label.
		case 146:
			TextareaTag css = (TextareaTag) node;
			checked = css.disabled;
			label = css.caption;
			break;
		}
	}

	@Override
	public boolean isFocusable()
	{
		return true;
	}

	@Override
	public byte getType()
	{
		return 18;
	}

	/**
	 * Builds the checkable header copy of this item: same manager, node and label, shown, and with
	 * every tree link cleared.
	 */
	public CheckItem loadPaddings()
	{
		CheckItem css = new CheckItem(getManager());
		if (css != null)
		{
			css.node = node;
			css.inheritsParent = true;
			css.checkable = true;
			css.label = label;
			css.firstChild = null;
			css.lastChild = null;
			css.nextSibling = null;
			css.parent = null;
			css.prevSibling = null;
		}
		return css;
	}
}
