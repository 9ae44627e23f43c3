/*
 * Base renderer for block containers that lay out their children into a line box of their own.
 * layout runs once per dirty cycle: it builds a LineBox from the width left in the parent line,
 * lays out each child between spacing steps, sizes itself, and adds its bounds to the parent line;
 * later calls only re-add the cached bounds. The fields prevTop and prevBottom carry the previous
 * child's bottom or right padding from applyCellAfter to the next applyCellBefore, so adjacent
 * paddings collapse to the larger one. draw and setSize offset children by this item's origin,
 * border and margin, and update reads the alignment from the node by type code.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.TreeNode;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.BlockElement;
import com.tencent.mtt.document.element.CellElement;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.EventTag;
import com.tencent.mtt.document.element.OptionTag;
import com.tencent.mtt.document.element.ParagraphElement;
import com.tencent.mtt.document.element.ScriptTag;
import com.tencent.mtt.document.element.TextLayoutTag;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;

import java.util.ArrayList;

public class ContainerItem extends BaseRenderer
{
	/**
	 * Alignment read from the node by update; -1 means unset, and layout then falls back to
	 * lineSpacing.
	 */
	private short weight;
	/**
	 * Passed with the bounds to the parent line box; 9 unless update reads a vertical alignment
	 * for type 132.
	 */
	protected short zOrder;
	/**
	 * Bottom padding that the previous visible-container child already added; both padding fields
	 * are reset to 0 at the start of each layout pass.
	 */
	private short prevTop;
	/**
	 * Right padding that the previous other child already added; set to 0 after a visible
	 * container.
	 */
	private short prevBottom;

	/**
	 * flag true makes isVisible false, so layout shrinks the container to its widest line, and
	 * measure does not treat it as a run break.
	 */
	public ContainerItem(AutoFillManager manager, boolean flag)
	{
		super(manager);
		isVisible = !flag;
		zOrder = 9;
		weight = -1;
	}

	/**
	 * -1 from resolveAttr means unset; it falls back to 0.
	 */
	private int computeLeftInset(LineBox linebox)
	{
		int i = resolveAttr(sizeAttr);
		if (i != -1)
			return i;

		return 0;
	}

	/**
	 * Spacing before a child item: type 7 gets a fixed 2 pixels on both axes, and type 63 gets its
	 * top and left padding capped at 2, e.g. paddings 5 and 1 give 2 and 1.
	 */
	private void applyCellBefore(LayoutElement prev, LineBox linebox)
	{
		if (!isItem(prev))
			return;

		BaseRenderer item = (BaseRenderer) prev;

		if (item.node.type == 7)
		{
			linebox.addTrailingSpacer(2);
			linebox.addLeadingSpacer(2);
		}
		else if (item.node.type == 63)
		{
			int up = Math.min(2, item.getPaddingTop());
			int left = Math.min(2, item.getPaddingLeft());
			linebox.addTrailingSpacer(up);
			linebox.addLeadingSpacer(left);
		}
		else
		{
			// Collapsing: only the excess over what the previous child added is inserted, e.g. a
			// previous bottom of 6 and a top of 10 add 4, for 10 in total.
			if (prev.getType() == 0 && ((ContainerItem) prev).isVisible)
			{
				if (prevTop < item.getPaddingTop())
				{
					int n = item.getPaddingTop() - prevTop;
					linebox.addTrailingSpacer(n);
				}
			}
			else
			{
				if (prevBottom < item.getPaddingLeft())
				{
					int n = item.getPaddingLeft() - prevBottom;
					linebox.addLeadingSpacer(n);
				}
			}
		}
	}

	/**
	 * Runs only for highlighted SelectableText children and adds a 5-pixel scaled leading gap that
	 * depends on the sibling before the child, or on the parent's previous sibling when there is
	 * none.
	 */
	private void applyPrevSpacing(LineBox linebox, LayoutElement prev)
	{
		ElementNode prevNode = null, curNode = null;

		LayoutElement curPrev = (LayoutElement) prev.prevSibling;

		if (curPrev != null)
		{
			switch (curPrev.getType())
			{
			case 2:
			{
				// Mode 1 compares ScriptTag parent2 and mode 0 compares OptionTag child; with any
				// other mode both stay null, so no gap is added.
				byte format = curPrev.getManager().getTree().mode;
				if (format == 1)
				{
					prevNode = ((ScriptTag) curPrev.node).parent2;
					curNode = ((ScriptTag) prev.node).parent2;
				}
				else if (format == 0)
				{
					prevNode = ((OptionTag) curPrev.node).child;
					curNode = ((OptionTag) prev.node).child;
				}

				if (((SelectableText) curPrev).highlighted && prevNode != curNode)
				{
					linebox.addLeadingSpacer((int) (5 * scale));
				}

				break;
			}
			case 0:
				// Falls through to the shared gap unless this container's node is of type 123.
				if (curPrev.node != null && curPrev.node.type == 123)
					break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 9:
				linebox.addLeadingSpacer((int) (5 * scale));
				break;
			}

		}

		if (curPrev == null)
		{
			curPrev = (LayoutElement) prev.parent.prevSibling;
			if (curPrev != null && curPrev.node != null
					&& curPrev.getType() == 0 && curPrev.node.type == 51)
			{
				linebox.addLeadingSpacer((int) (5 * scale));
			}
		}

	}

	/**
	 * Content width: the parent's max width, or only its unused part for types 132 and 30, minus
	 * borders, margins and horizontal paddings, e.g. 300-1-1-4-4-2-2 = 286. Type 7 uses 2-pixel
	 * paddings, and a negative result makes layout skip the item.
	 */
	private int intersects(LineBox linebox)
	{
		int paddingLeft = 0, paddingRight = 0;
		if (node.type == 7)
		{
			paddingLeft = paddingRight = 2;
		}
		else
		{
			paddingLeft = getPaddingLeft();
			paddingRight = getPaddingRight();
		}

		// Available width minus borders, margins and paddings.
		return ((node.type == 132 || node.type == 30)
				? linebox.maxWidth - linebox.maxUsedWidth
				: linebox.maxWidth)
				- getBorderLeft()
				- getBorderRight()
				- getMarginLeft()
				- getMarginRight()
				- paddingLeft
				- paddingRight;
	}

	/**
	 * Adds the child's bottom padding below a visible container, or its right padding after any
	 * other item, and records it for the next applyCellBefore.
	 */
	private void applyCellAfter(LayoutElement element, LineBox linebox)
	{
		if (isItem(element))
		{
			BaseRenderer item = (BaseRenderer) element;
			if (element.getType() == 0
					&& ((ContainerItem) element).isVisible)
			{
				if (item.getPaddingBottom() > 0)
					linebox.addTrailingSpacer(item.getPaddingBottom());

				prevTop = (short) item.getPaddingBottom();
				prevBottom = 0;
			}
			else
			{
				if (item.getPaddingRight() > 0)
					linebox.addLeadingSpacer(item.getPaddingRight());
				prevBottom = (short) item.getPaddingRight();
			}
		}
	}

	/**
	 * Only renderers whose node has a type above 50 or equal to 7 get padding spacing; null or
	 * node-less elements never do.
	 */
	private boolean isItem(LayoutElement prev)
	{
		return (prev != null && prev.node != null)
				? ((prev instanceof BaseRenderer) && (prev.node.type > 50 || prev.node.type == 7))
				: false;
	}

	@Override
	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		TreeNode css = firstChild;

		// The arguments act as an offset: each child gets this item's origin plus the arguments
		// plus the left or top border and margin, which is the same shift draw uses.
		int x = bounds.getX() + width + getBorderLeft() + getMarginLeft();
		int y = bounds.getY() + height + getBorderTop() + getMarginTop();

		for (; css != null; css = css.nextSibling)
			((LayoutElement) css).setSize(x, y);
	}

	@Override
	public void draw(Painter g, int x, int y, boolean clipped)
	{
		// A hidden container draws nothing, including its children.
		if (!inheritsParent)
			return;

		if (getManager().isDisplayModeOne() && !enabled)
			return;

		Bounds besize = new Bounds(bounds);
		besize.translate(x, y);
		if (clipped && (!(getManager().intersectsVisibleRect(besize))))
		{
			return;
		}

		// In theme mode 2 the container's own content and tiles are skipped, but its children
		// still draw.
		if (WebTheme.themeMode != 2)
		{
			super.drawContent(g, x, y);
			super.drawTiles(g, x, y);
		}

		TreeNode css = firstChild;
		x = bounds.getX() + x + getBorderLeft() + getMarginLeft();
		y = bounds.getY() + y + getBorderTop() + getMarginTop();

		for (; css != null; css = css.nextSibling)
			((LayoutElement) css).draw(g, x, y, clipped);
	}

	/**
	 * top sums the children's getTop over runs that separators and visible containers break, and
	 * keeps the largest run; left keeps the largest child left. E.g. tops 10 and 20, then visible
	 * 5, then 8 give runs 30, 5 and 8, so top is 30 before computeSize.
	 */
	@Override
	public void measure(TextMeasurer textmeasurer)
	{
		top = 0;
		left = 0;
		int i = 0;
		int j = 0;
		TreeNode css = firstChild;
		while (css != null)
		{
			LayoutElement csselement = (LayoutElement) css;
			csselement.measure(textmeasurer);

			boolean flag1 = false;

			flag1 = (csselement instanceof SeparatorItem);
			boolean visible = false;
			if (csselement instanceof ContainerItem)
				visible = ((ContainerItem) csselement).isVisible;

			if (visible || flag1)
			{
				top = Math.max(top, i);
				left = Math.max(left, j);
				i = 0;
			}

			i += csselement.getTop();
			j = Math.max(left, csselement.left);

			if (visible)
			{
				top = Math.max(top, i);
				left = Math.max(left, j);
				i = j = 0;
			}

			css = css.nextSibling;
		}

		top = Math.max(top, i);
		left = Math.max(left, j);
		top = computeSize(top);
		left = computeSize(left);
	}

	@Override
	public void layout(TextMeasurer g, LineBox linebox)
	{
		if (getManager().isDisplayModeOne() && !enabled)
			return;

		if (linebox == null)
			return;

		if (!inheritsParent)
			return;

		LineBox curLine = null;
		ArrayList<LineBox> lines = new ArrayList<LineBox>();
		if (!dirty)
		{
			int lineWidth = intersects(linebox);
			int startLine = computeLeftInset(linebox);
			// Returning here leaves dirty false, so the next pass tries again.
			if (lineWidth < 0 || startLine < 0)
				return;
			curLine = new LineBox(lineWidth, startLine);
			if (weight != -1)
				curLine.setAlign(weight);
			else
				curLine.setAlign(lineSpacing);

			prevTop = prevBottom = 0;
			TreeNode child = firstChild;
			while (child != null)
			{
				LayoutElement element = (LayoutElement) child;
				if (element.getType() == 11)
				{
					// Keep a copy of the line state at each separator but the first child.
					if (child != firstChild)
					{
						lines.add(new LineBox(curLine));
					}
				}

				if (element.getType() == 2
						&& ((SelectableText) element).highlighted)
				{
					applyPrevSpacing(curLine, element);
				}

				// Order matters: the spacing before a child uses the padding fields set by the
				// previous child's applyCellAfter.
				applyCellBefore(element, curLine);
				element.layout(g, curLine);
				applyCellAfter(element, curLine);
				child = child.nextSibling;
			}

			lines.add(curLine);

			// Visible containers take the full computed width, and the others take only the widest
			// line actually used.
			if (isVisible)
			{
				updateOffsets(new Size(lineWidth, curLine.contentHeight));
			}
			else
			{
				// it is one block of line that is occupying as less width as
				// possible.
				updateOffsets(new Size(curLine.maxUsedWidth, curLine.contentHeight));
			}
		}

		// Applies only on the pass that built curLine, for types 132 and 136 whose node has a
		// sibling, whose bounds fit the line, and whose alignment is not 8; the snapshots and the
		// final line are arranged to curLine's max width.
		if ((node.type == 132 || node.type == 136)
				&& curLine != null
				&& bounds.getWidth() <= curLine.maxWidth
				&& curLine.align != 8
				&& (node.prevSibling != null || node.nextSibling != null))
		{
			// Re-arrange every collected line to the full line width.
			for (int i = 0; i < lines.size(); ++i)
			{
				lines.get(i).arrange((int) curLine.maxWidth);
			}
		}

		// Runs on every pass, including cached ones.
		linebox.addItem(bounds, zOrder);
		dirty = true;
	}

	@Override
	public void onEvent(Point2 point)
	{
		// void
	}

	@Override
	public void update()
	{
		// Types 21, 114 and 75 read align, type 67 is fixed at 7, type 132 also sets zOrder, and
		// any other type keeps weight -1.
		if (node.type == 21)
			weight = ((TextLayoutTag) node).align;
		else if (node.type == 114)
			weight = ((CellElement) node).align;
		else if (node.type == 75)
			weight = ((EventTag) node).align;
		else if (node.type == 67)
			weight = 7;
		else if (node.type == 132)
		{
			zOrder = ((BlockElement) node).verticalAlign;
			weight = ((BlockElement) node).alignment;
		}
		else if (node.type == 136)
			weight = ((ParagraphElement) node).alignment;
	}

	@Override
	public boolean isFocusable()
	{
		return true;
	}

	@Override
	public byte getType()
	{
		return 0;
	}
}
