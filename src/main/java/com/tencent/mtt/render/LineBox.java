/*
 * Packs item bounds into lines no wider than maxWidth and positions them. addItem grows the
 * current line held in cursor, whose y is the line top, width the used width and height the
 * tallest item, and it wraps first when the item would overflow. After every addition, arrange
 * re-places the line's items horizontally by the box align and vertically by each item's own
 * align. newLine closes a line and moves cursor down, while maxUsedWidth and contentHeight track
 * the widest line and the total height.
 */
package com.tencent.mtt.render;

import java.util.ArrayList;

import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.layout.render.TextMeasurer;

public class LineBox {
	public short maxWidth;
	public int defaultHeight;
	public short maxUsedWidth;
	public int contentHeight;
	public short align;

	public Bounds cursor;

	public ArrayList items;

	public short measureText(TextMeasurer pMeasurer, String pText, Bounds pBounds) {
		if (pText == null || pBounds == null)
			return 0;
		float[] pInfo = new float[1];
		short count = 0;

		// With less room left than one text height, text is broken against the full width as if on
		// a fresh line: maxWidth 100, 95 used and text height 12 give a limit of 100 instead of 5.
		if (remainingWidth() < pMeasurer.getTextHeight()) {
			count = pMeasurer.breakText(pText, maxWidth, pInfo);
		} else {
			count = pMeasurer.breakText(pText, this.maxWidth - cursor.getWidth(), pInfo);
		}

		// pInfo[0] from breakText is taken as the measured width, and the text size as the height.
		pBounds.setWidth((int) pInfo[0]);
		pBounds.setHeight(pMeasurer.getTextSize());

		return count;
	}

	public void arrange(int pLineWidth) {
		if (isEmpty()) {
			return;
		}

		int count = items.size();
		// Any align other than 7, 12, 8 or 10 leaves the items' x values as they were.
		switch (align) {
		case 7: { // centered
			short preWidth = 0;
			// Centering starts at half the slack: a line width of 100 with 60 used puts the first
			// item at 20.
			preWidth = (short) ((pLineWidth - cursor.getWidth()) / 2);
			for (int i = 0; i < count; i++) {
				LineBoxItem pItem = (LineBoxItem) items.get(i);
				pItem.bounds.setX(preWidth);
				preWidth = (short) (preWidth + pItem.bounds.getWidth());
			}
			break;
		}
		case 12: { // justified
			if (count == 1) {
				LineBoxItem pItem = (LineBoxItem) items.get(0);
				pItem.bounds.setX(0);
			} else {
				// Slack is spread over count-1 gaps by integer division: width 100 with 70 used
				// and 4 items gives gap 10, and with 69 used the leftover pixel stays at the right
				// edge.
				short gap = (short) ((pLineWidth - cursor.getWidth()) / (count - 1));
				short preWidth = 0;
				for (int i = 0; i < count; i++) {
					LineBoxItem pItem = (LineBoxItem) items.get(i);
					pItem.bounds.setX(preWidth);
					preWidth = (short) (pItem.bounds.getWidth() + gap + preWidth);
				}
			}
			break;
		}
		case 8: { // left
			short preWidth = 0;
			for (int i = 0; i < count; i++) {
				LineBoxItem pItem = (LineBoxItem) items.get(i);
				pItem.bounds.setX(preWidth);
				preWidth = (short) (preWidth + pItem.bounds.getWidth());
			}
			break;
		}
		case 10: { // right
			short preWidth = 0;
			// Right alignment starts at the slack so the last item ends at the line width.
			preWidth = (short) (pLineWidth - cursor.getWidth());
			for (int i = 0; i < count; i++) {
				LineBoxItem pItem = (LineBoxItem) items.get(i);
				pItem.bounds.setX(preWidth);
				preWidth = (short) (preWidth + pItem.bounds.getWidth());
			}
			break;
		}
		}

		for (int i = 0; i < count; i++) {
			LineBoxItem pItem = (LineBoxItem) items.get(i);
			switch (pItem.align) {
			case 9: // middle
				// Centers within the line height: line top 50, height 20 and item height 10 give y
				// 55.
				pItem.bounds.setY(cursor.getY() + (cursor.getHeight() - pItem.bounds.getHeight()) / 2);
				break;
			case 11: // top
				pItem.bounds.setY(cursor.getY());
				break;
			// Any other code, including spacer code 6, lines the item's bottom up with the line
			// bottom.
			default: // bottom
				pItem.bounds.setY(cursor.getY() + (cursor.getHeight() - pItem.bounds.getHeight()));
				break;
			}
		}
	}

	public void setAlign(short pAlign) {
		align = pAlign;
	}

	public boolean isEmpty() {
		return (items.size() == 0);
	}

	public boolean addItem(Bounds pBounds, short pAlign) {
		if (pBounds == null) {
			return false;
		}

		boolean isNewLine = false;

		// Wraps only when the line already holds something, so an item wider than maxWidth on an
		// empty line stays there and widens maxUsedWidth; maxWidth 100 with 80 used and a 30-wide
		// item wraps.
		if (!isEmpty() && cursor.getWidth() + pBounds.getWidth() > maxWidth) {
			newLine();
			isNewLine = true;
		}

		cursor.growWidth(pBounds.getWidth());

		if (cursor.getHeight() < pBounds.getHeight()) {
			cursor.setHeight(pBounds.getHeight());
		}

		items.add(new LineBoxItem(pBounds, pAlign));

		// Items keep the caller's Bounds objects, so arrange writes the final x and y into them;
		// re-arranging on every add keeps earlier items aligned as the line height grows.
		arrange(maxWidth);

		if (maxUsedWidth < cursor.getWidth()) {
			maxUsedWidth = (short) cursor.getWidth();
		}

		// contentHeight is the bottom of the current line.
		contentHeight = cursor.getY() + cursor.getHeight();

		return isNewLine;
	}

	public short remainingWidth() {
		return (short) (maxWidth - cursor.getWidth());
	}

	public void addLeadingSpacer(int pSpacer) {
		// Zero adds nothing; otherwise a zero-height item reserves horizontal space on the current
		// line.
		if (pSpacer == 0) {
			return;
		}

		Bounds pBounds = new Bounds();
		pBounds.setWidth(pSpacer);
		pBounds.setHeight(0);

		addItem(pBounds, (short) 6);
	}

	public void newLine() {
		arrange(maxWidth);
		// A line with no height still advances by defaultHeight.
		if (cursor.getHeight() <= 0) {
			cursor.setHeight(defaultHeight);
		}

		cursor.setX(0);
		cursor.moveY(cursor.getHeight());
		cursor.setWidth(0);
		cursor.setHeight(0);
		// Only the list is cleared; earlier items keep the positions that arrange just gave them.
		items.clear();
	}

	public void addTrailingSpacer(int pSpacer) {
		if (pSpacer == 0) {
			return;
		}

		Bounds pBounds = new Bounds();
		// A full-width item wraps unless the line is empty, then fills its line, so the next
		// nonzero item wraps as well.
		pBounds.setWidth(maxWidth);
		pBounds.setHeight(pSpacer);

		addItem(pBounds, (short) 6);
	}

	public LineBox(LineBox pObject) {
		if (pObject != null) {
			maxWidth = pObject.maxWidth;
			defaultHeight = pObject.defaultHeight;
			maxUsedWidth = pObject.maxUsedWidth;
			contentHeight = pObject.contentHeight;
			align = pObject.align;
			// The copy gets its own cursor and list, but the list holds the same LineBoxItem
			// objects as the source.
			cursor = new Bounds(pObject.cursor.origin, pObject.cursor.size);
			items = new ArrayList();

			for (int i = 0; i < pObject.items.size(); i++) {
				items.add(pObject.items.get(i));
			}
		}
	}

	public LineBox(int pWidth, int pHeight) {
		maxWidth = (short) pWidth;
		defaultHeight = pHeight;
		maxUsedWidth = 0;
		contentHeight = 0;
		// New boxes start left-aligned (code 8).
		align = 8;
		cursor = new Bounds();
		items = new ArrayList();
	}
}
