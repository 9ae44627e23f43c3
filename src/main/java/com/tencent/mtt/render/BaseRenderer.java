/*
 * Holds the box-model state that element renderers share, and paints backgrounds, background
 * images and borders from it. release() fills that state: it reads styles from node.findValue by
 * numeric id into per-side arrays ordered top, right, bottom, left, resolves the background color
 * and the image URL, and may queue the image download. It must run before drawContent and
 * drawTiles, which only read these fields. Sizes flow out through getContentRect, computeSize and
 * updateOffsets. isActive and activate map the node's type to a value that is sent to the manager.
 */
package com.tencent.mtt.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.TreeNode;
import com.tencent.mtt.document.element.AudioTag;
import com.tencent.mtt.document.element.CanvasTag;
import com.tencent.mtt.document.element.CellElement;
import com.tencent.mtt.document.element.CellTag;
import com.tencent.mtt.document.element.EventTag;
import com.tencent.mtt.document.element.RowTag;
import com.tencent.mtt.document.element.SelectTag2;
import com.tencent.mtt.document.element.SizeTag;
import com.tencent.mtt.document.element.TableTag;
import com.tencent.mtt.document.element.VideoTag;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.download.HttpTask;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.ImageHolder;
import com.tencent.mtt.graphics.Indent;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.style.CharStyle;

public abstract class BaseRenderer extends LayoutElement {

	/**
	 * getContentRect reuses this one static instance for every renderer, so each call overwrites
	 * the previous result; callers that keep the rect must copy it.
	 */
	private static Bounds			tempRect		= new Bounds();
	/**
	 * Decides how nextNode walks the tree. True defers to the inherited walk. False is set by
	 * release when style 77 has flags 2147483395, and then the walk moves to the next sibling or
	 * an ancestor's sibling.
	 */
	public boolean					inheritsParent	= true;

	public ImageHolder				image;
	/**
	 * Per-side border colors, indexed top, right, bottom, left like the arrays below. drawTile
	 * uses amount only when enabled is false and otherwise uses color 0.
	 */
	public Indent					tileImages[]	= new Indent[4];
	public CharStyle[]				tileAttrs		= new CharStyle[4];
	/**
	 * Scaled border widths in pixels. A side whose style flags are 0 or 2147483395 stays at 0, so
	 * drawTiles draws nothing there.
	 */
	public short[]					borderWidths	= new short[4];
	/**
	 * Paddings, filled by loadPaddings. computeSize counts them, but getContentRect and
	 * updateOffsets do not.
	 */
	public short[]					paddings		= new short[4];
	/**
	 * Margins, filled by onSubmit. A value of -1 from resolveAttr leaves the old entry, so unset
	 * sides keep 0.
	 */
	public short[]					margins			= new short[4];
	/**
	 * Background fill. drawBackground paints it only when it is non-null and its enabled flag is
	 * false.
	 */
	public Indent					bgColor;
	/**
	 * Style 8. Its flags choose one of drawImage's placement modes, and null disables the image.
	 */
	public CharStyle				tilingMode;
	public CharStyle				sizeAttr;
	public CharStyle				extraAttr;
	public CharStyle				frameAttr;
	/**
	 * Resolved, normalized background image address. It stays null when there is no usable image
	 * style or pictures are off, and then drawImage returns at once.
	 */
	public String					url;

	public CharStyle				visibilityAttr;
	/**
	 * Starts false. Only release sets it, and only when style 77 has a style and flags other than
	 * 2147483395.
	 */
	public boolean					isVisible;
	public CharStyle				alignAttr;
	public CharStyle				spacingAttr;
	/**
	 * release sets this to 8, 10 or 7 from style 34, and forces it back to 8 for most node types
	 * when the element is hidden.
	 */
	public short					lineSpacing		= 8;

	public BaseRenderer(AutoFillManager manager) {
		super(manager);
	}

	/**
	 * Reads per-side tile styles (ids 23–26) and colors (ids 19–22). It then reads border widths
	 * (ids 27–30) only for sides whose flags are neither 0 nor 2147483395, the same test drawTiles
	 * applies.
	 */
	private void loadTiles() {
		tileAttrs[0] = node.findValue(23);
		tileAttrs[1] = node.findValue(24);
		tileAttrs[2] = node.findValue(25);
		tileAttrs[3] = node.findValue(26);

		tileImages[0] = node.findValue(19).getIndent();
		tileImages[1] = node.findValue(20).getIndent();
		tileImages[2] = node.findValue(21).getIndent();
		tileImages[3] = node.findValue(22).getIndent();

		if ((tileAttrs[0].getFlags() != 0) && (tileAttrs[0].getFlags() != 2147483395)) {
			// resolveAttr returns -1 for a missing or unsupported length, and that case keeps the
			// previous width. The cast to short truncates values outside its range.
			short width = (short) resolveAttr(node.findValue(27));
			if (width != -1)
				borderWidths[0] = width;
		}

		if ((tileAttrs[1].getFlags() != 0) && (tileAttrs[1].getFlags() != 2147483395)) {
			short width = (short) resolveAttr(node.findValue(28));
			if (width != -1)
				borderWidths[1] = width;
		}

		if ((tileAttrs[2].getFlags() != 0) && (tileAttrs[2].getFlags() != 2147483395)) {
			short width = (short) resolveAttr(node.findValue(29));
			if (width != -1)
				borderWidths[2] = width;
		}

		if ((tileAttrs[3].getFlags() != 0) && (tileAttrs[3].getFlags() != 2147483395)) {
			short width = (short) resolveAttr(node.findValue(30));
			if (width != -1)
				borderWidths[3] = width;
		}
	}

	/**
	 * Loads margins from style ids 50–53 in top, right, bottom, left order, keeping any side whose
	 * length resolves to -1.
	 */
	private void onSubmit() {
		short top = (short) resolveAttr(node.findValue(50));
		if (top != -1)
			margins[0] = top;

		short right = (short) resolveAttr(node.findValue(51));
		if (right != -1)
			margins[1] = right;

		short bottom = (short) resolveAttr(node.findValue(52));
		if (bottom != -1)
			margins[2] = bottom;

		short left = (short) resolveAttr(node.findValue(53));
		if (left != -1)
			margins[3] = left;
	}

	/**
	 * Loads the background color (id 3), the image address (id 4) and the tiling style (id 8). The
	 * address is resolved against the session label and normalized before it is looked up in the
	 * download manager.
	 */
	private void getBounds() {
		bgColor = node.findValue(3).getIndent();
		CharStyle bkImgAddr = node.findValue(4);
		if ((bkImgAddr.hasStyle()) && (bkImgAddr.getFlags() != 2147483395) && ItemSettings.showPictures) {
			url = UrlUtils.resolve(node.session.getLabel(), bkImgAddr.getText());
			url = UrlUtils.normalizeUrl(url);
			// Only images the download manager lacks are fetched. Normally an HttpTask is queued
			// with the web view as listener; in auto-fill mode the URL is only recorded with the
			// manager.
			if (!AppEngine.getInstance().getDownloadMgr().hasImage(url)) {
				if (!getManager().isAutoFillMode()) {
					HttpTask job = new HttpTask(getManager(), url, (byte) 1);
					job.addListener(getManager().getWebView());
					AppEngine.getInstance().getHistoryMgr().addTask(job);
				} else
					getManager().addSavedUrl(url);
			}
		}

		tilingMode = node.findValue(8);
	}

	/**
	 * drawContent has already applied the offsets and borders to the bounds, so the fill covers
	 * the area inside the borders.
	 */
	private void drawBackground(Painter painter, int dx, int dy, Bounds contentBounds) {
		if (bgColor != null && !bgColor.enabled) {
			painter.setColor(bgColor.amount);
			painter.drawRect(contentBounds, true);
		}
	}

	/**
	 * Draws one border line. The three known style flags map to line styles 2, 1 and 0, and any
	 * other flag falls back to 0. The color is tileImage.amount when the Indent is present and not
	 * enabled, otherwise 0.
	 */
	private void drawTile(Painter painter, int tileAttr, Indent tileImage, int x1, int y1, int x2, int y2) {
		int tileFlag = 0;
		int color = 0;

		if (tileImage != null && (!tileImage.enabled))
			color = tileImage.amount;

		switch (tileAttr) {
			case 2147483497:
				tileFlag = 2;
				break;
			case 2147483498:
				tileFlag = 1;
				break;
			case 2147483499:
				tileFlag = 0;
				break;
		}

		painter.setColor(color);
		painter.drawLine(x1, y1, x2, y2, (byte) tileFlag);
	}

	/**
	 * Paints the background image inside contentBounds and moves that object in place, so callers
	 * pass a fresh Bounds, as drawContent does. It returns before saving the painter when there is
	 * no URL, no tiling style or no decoded bitmap yet, which keeps save and restore paired.
	 */
	private void drawImage(Painter painter, int dx, int dy, Bounds contentBounds) {
		if (url == null)
			return;

		if (tilingMode != null) {
			// The holder is created once and kept; until its bitmap is ready, each draw returns
			// without painting.
			if (image == null)
				image = new ImageHolder(url);

			if ((image == null) || (image.getBitmap() == null))
				return;

		} else
			return;

		int imageWidth = (int) (image.getWidth() * scale);
		int imageHeight = (int) (image.getHeight() * scale);

		// The tiling loops stop at the size inside the borders, and the clip trims the last
		// partial tile.
		int boundsWidth = bounds.getWidth() - getBorderLeft() - getBorderRight();
		int boundsHeight = bounds.getHeight() - getBorderTop() - getBorderBottom();

		painter.save();
		painter.clipRect(contentBounds);

		// Single placement: the image is moved past the left and top borders, then centered
		// vertically. Example: a height of 100 and a scaled image height of 40 move y down by 30.
		if (tilingMode.getFlags() == 2147483399) {
			contentBounds.setX(contentBounds.getX() + borderWidths[3]);
			contentBounds.setY(contentBounds.getY() + borderWidths[0]);

			int oldTop = contentBounds.getY();

			contentBounds.setY(contentBounds.getY() + (contentBounds.getHeight() - imageHeight) / 2);

			boolean isIssuer = true;

			if (alignAttr != null && alignAttr.hasStyle()) {
				// Flag 2147483597 aligns the image to the right edge; kind 1 instead shifts it
				// right by the scaled value.
				if (alignAttr.getFlags() == 2147483597) {
					contentBounds.setX(contentBounds.getX() + contentBounds.getWidth() - imageWidth);
					painter.drawScaledImage(contentBounds.getX(), contentBounds.getY(), image, scale);
					isIssuer = false;
				} else if (alignAttr.getKind() == 1) {
					contentBounds.setX((int) (contentBounds.getX() + (alignAttr.getValue() * scale)));
				}
			}

			// Images wider than 200 and taller than 20 scaled units go back to the top and are
			// drawn through drawImageInBounds with the content bounds. Smaller ones are drawn at
			// scale at the computed point.
			if (isIssuer && (imageWidth > (200.0F * scale)) && (imageHeight > (20.0F * scale))) {
				contentBounds.setY(oldTop);
				painter.drawImageInBounds(contentBounds.getX(), contentBounds.getY(), image, contentBounds);
			} else {
				painter.drawScaledImage(contentBounds.getX(), contentBounds.getY(), image, scale);
			}
		} else if (tilingMode.getFlags() == 2147483397) {
			if (imageWidth > 0) {
				for (int x = 0; x < boundsWidth; x += imageWidth) {
					painter.drawScaledImage(contentBounds.getX() + x, contentBounds.getY(), image, scale);
				}
			}
		} else if (tilingMode.getFlags() == 2147483398) {
			if (imageHeight > 0) {
				for (int y = 0; y < boundsHeight; y += imageHeight) {
					painter.drawScaledImage(contentBounds.getX(), contentBounds.getY() + y, image, scale);
				}
			}
		} else if (tilingMode.getFlags() == 2147483396) {
			if (imageWidth > 0 && imageHeight > 0) {
				for (int y = 0; y < boundsHeight; y += imageHeight) {
					for (int x = 0; x < boundsWidth; x += imageWidth) {
						painter.drawScaledImage(contentBounds.getX() + x, contentBounds.getY() + y, image, scale);
					}
				}
			}
		}

		painter.restore();
	}

	/**
	 * Loads paddings from style ids 45–48 in top, right, bottom, left order. Sides that resolve to
	 * -1 are kept before the minimum below is applied.
	 */
	private void loadPaddings()

	{
		short paddingTop = (short) resolveAttr(node.findValue(45));
		if (paddingTop != -1)
			paddings[0] = paddingTop;

		short paddingRight = (short) resolveAttr(node.findValue(46));
		if (paddingRight != -1)
			paddings[1] = paddingRight;

		short paddingBottom = (short) resolveAttr(node.findValue(47));
		if (paddingBottom != -1)
			paddings[2] = paddingBottom;

		short paddingLeft = (short) resolveAttr(node.findValue(48));
		if (paddingLeft != -1)
			paddings[3] = paddingLeft;

		// these node types get a minimum padding of 2 on every side
		if (node.type == 7 || node.type == 63) {
			if (paddings[0] < 2)
				paddings[0] = 2;
			if (paddings[1] < 2)
				paddings[1] = 2;
			if (paddings[2] < 2)
				paddings[2] = 2;
			if (paddings[3] < 2)
				paddings[3] = 2;
		}
	}

	/**
	 * Returns the padding left.
	 * 
	 * @return short
	 */
	public short getPaddingLeft() {
		return paddings[3];
	}

	/**
	 * Returns the padding top.
	 * 
	 * @return short
	 */
	public short getPaddingTop() {
		return paddings[0];
	}

	/**
	 * Returns the padding right.
	 * 
	 * @return short
	 */
	public short getPaddingRight() {
		return paddings[1];
	}

	/**
	 * Returns the padding bottom.
	 * 
	 * @return short
	 */
	public short getPaddingBottom() {
		return paddings[2];
	}

	/**
	 * Returns the border left.
	 * 
	 * @return short
	 */
	public short getBorderLeft() {
		return borderWidths[3];
	}

	/**
	 * Returns the border top.
	 * 
	 * @return short
	 */
	public short getBorderTop() {
		return borderWidths[0];
	}

	/**
	 * Returns the border right.
	 * 
	 * @return short
	 */
	public short getBorderRight() {
		return borderWidths[1];
	}

	/**
	 * Returns the border bottom.
	 * 
	 * @return short
	 */
	public short getBorderBottom() {
		return borderWidths[2];
	}

	/**
	 * Returns the margin left.
	 * 
	 * @return short
	 */
	public short getMarginLeft() {
		return margins[3];
	}

	/**
	 * Returns the margin top.
	 * 
	 * @return short
	 */
	public short getMarginTop() {
		return margins[0];
	}

	/**
	 * Returns the margin right.
	 * 
	 * @return short
	 */
	public short getMarginRight() {
		return margins[1];
	}

	/**
	 * Returns the margin bottom.
	 * 
	 * @return short
	 */
	public short getMarginBottom() {
		return margins[2];
	}

	/**
	 * Returns the rect.
	 * 
	 * @return Bounds
	 */
	public Bounds getContentRect() {
		// The bounds are shrunk by border and margin on each side, but not by padding. Example: x
		// 10 and width 100, with border 2 and margin 3 on both sides, give x 15 and width 90. The
		// result is the shared static tempRect.
		tempRect.setX(bounds.getX() + (getBorderLeft() + getMarginLeft()));
		tempRect.setY(bounds.getY() + (getBorderTop() + getMarginTop()));
		tempRect.setWidth(bounds.getWidth() - getBorderLeft() - getBorderRight() - getMarginLeft() - getMarginRight());
		tempRect.setHeight(bounds.getHeight() - getBorderTop() - getBorderBottom() - getMarginTop()
				- getMarginBottom());

		return tempRect;
	}

	/**
	 * Without inheritance, the walk skips this node's children. It goes to the next sibling, or
	 * else climbs the parents to the first ancestor that has a sibling, and returns null at the
	 * root.
	 */
	@Override
	public TreeNode nextNode() {
		TreeNode node;

		if (inheritsParent) {
			node = super.nextNode();
		} else if (nextSibling != null) {
			node = nextSibling;
		} else {
			node = this.parent;
			while (node != null) {
				if (node.nextSibling != null)
					return node.nextSibling;
				node = node.parent;
			}
			node = null;
		}
		return node;
	}

	/**
	 * Method computeSize.
	 * 
	 * @param contentWidth
	 *            int
	 * @return int
	 */
	public int computeSize(int contentWidth) {
		// Adds margin, border and padding on both sides, then clamps the total to the manager
		// width and to 0. Example: content 300 with 5 on each of the six sides gives 330, which is
		// cut to 320 if the manager is 320 wide.
		int elemWidth = getMarginLeft() + contentWidth + getMarginRight() + getBorderLeft() + getBorderRight()
				+ getPaddingLeft() + getPaddingRight();

		if (elemWidth > getManager().getWidth())
			elemWidth = getManager().getWidth();

		if (elemWidth < 0) {
			elemWidth = 0;
		}

		return elemWidth;
	}

	/**
	 * Converts a length style to scaled pixels. Kind 1 is value times scale; kind 3 is value times
	 * scale times 1.4. Example: value 10 at scale 1.5 gives 15 or 21. Null, an unstyled value or
	 * any other kind gives -1, which callers read as unset, so a real length of -1 is skipped too.
	 */
	protected int resolveAttr(CharStyle attr) {
		int length = -1;

		if (attr == null)
			return length;

		if (attr.hasStyle()) {
			switch (attr.getKind()) {
				case 1:
					length = (int) (attr.getValue() * scale);
					break;
				case 3:
					length = (int) (attr.getValue() * scale * 14.0F / 10.0);
					break;
			}
		}

		return length;
	}

	/**
	 * Adds the content rect to the region by union, shifted by the inherited width and height
	 * fields as in canDrop. The RectF is rounded to whole pixels for Region.
	 */
	@Override
	public void clipTo(Region region) {
		Bounds rect = getContentRect();

		RectF rectf = new RectF();
		Rect rt = new Rect();

		rectf.left = rect.getX() + width;
		rectf.top = rect.getY() + height;
		rectf.right = rectf.left + rect.getWidth();
		rectf.bottom = rectf.top + rect.getHeight();
		rectf.round(rt);
		region.op(rt, Region.Op.UNION);
	}

	/**
	 * Does nothing in display mode one. The background is filled first and the image is painted
	 * over it, both inside the borders and offset by dx and dy. The image also needs
	 * ItemSettings.showPictures.
	 */
	protected void drawContent(Painter painter, int dx, int dy) {

		if (getManager().isDisplayModeOne())
			return;

		Bounds rect = new Bounds(bounds.getX() + dx + getBorderLeft(), bounds.getY() + dy + getBorderTop(), bounds.getWidth
				() - getBorderLeft() - getBorderRight(), bounds.getHeight() - getBorderTop() - getBorderBottom());

		drawBackground(painter, dx, dy, rect);

		if (ItemSettings.showPictures)
			drawImage(painter, dx, dy, rect);
	}

	/**
	 * Sets the box size to the given content size plus margins and borders; unlike computeSize, it
	 * leaves out padding. A null size leaves the bounds unchanged.
	 */
	public void updateOffsets(Size size) {
		if (size != null) {
			bounds.size.width = size.width + getMarginLeft() + getMarginRight() + getBorderLeft() + getBorderRight();
			bounds.size.height = size.height + getMarginTop() + getMarginBottom() + getBorderTop() + getBorderBottom();
		}
	}

	/**
	 * Active only when the node type is one of those listed and the chosen field is 0 or more.
	 * activate repeats the same type table, so both chains must change together.
	 */
	@Override
	public boolean isActive() {
		int value = -1;

		short type = node.type;

		if (type == 75)
			value = ((EventTag) node).rowValue;
		else if (type == 85)
			value = ((AudioTag) node).width;
		else if (type == 86)
			value = ((TableTag) node).width;
		else if (type == 87)
			value = ((RowTag) node).width;
		else if (type == 88)
			value = ((CellTag) node).width;
		else if (type == 89)
			value = ((CanvasTag) node).width;
		else if (type == 90)
			value = ((VideoTag) node).width;
		else if (type == 103)
			value = ((SelectTag2) node).width;
		else if (type == 123)
			value = ((SizeTag) node).width;
		else if (type == 114)
			value = ((CellElement) node).colSpan;

		return value > -1;
	}

	@Override
	public void activate() {
		// Same lookup as isActive. A non-negative value goes to the manager's submitJsRequest; any
		// other value does nothing.
		int value = -1;
		short type = node.type;

		if (type == 75)
			value = ((EventTag) node).rowValue;
		else if (type == 85)
			value = ((AudioTag) node).width;
		else if (type == 86)
			value = ((TableTag) node).width;
		else if (type == 87)
			value = ((RowTag) node).width;
		else if (type == 88)
			value = ((CellTag) node).width;
		else if (type == 89)
			value = ((CanvasTag) node).width;
		else if (type == 90)
			value = ((VideoTag) node).width;
		else if (type == 103)
			value = ((SelectTag2) node).width;
		else if (type == 123)
			value = ((SizeTag) node).width;
		else if (type == 114)
			value = ((CellElement) node).colSpan;

		if (value > -1) {
			getManager().submitJsRequest(value);
		}
	}

	/**
	 * Each side is painted as one-pixel lines, borderWidths of them. Top lines run the full width
	 * at y, y+1 and so on; bottom lines use counts 1 to the width, so they start one pixel above
	 * getBottom. Left and right lines span only between the top and bottom borders, so the corners
	 * belong to the horizontal sides. Right lines start one pixel left of getRight.
	 */
	protected void drawTiles(Painter painter, int dx, int dy) {

		if (getManager().isDisplayModeOne())
			return;

		Bounds rect = new Bounds(bounds);
		rect.translate(dx, dy);

		if ((tileAttrs[0] != null) && (tileAttrs[0].getFlags() != 0) && (tileAttrs[0].getFlags() != 2147483395)) {
			for (int count = 0; count < borderWidths[0]; count++)
				drawTile(painter, tileAttrs[0].getFlags(), tileImages[0], rect.getX(), rect.getY() + count, rect.getRight(),
						rect.getY() + count);
		}

		if ((tileAttrs[1] != null) && (tileAttrs[1].getFlags() != 0) && (tileAttrs[1].getFlags() != 2147483395)) {
			for (int count = 0; count < borderWidths[1]; count++)
				drawTile(painter, tileAttrs[1].getFlags(), tileImages[1], rect.getRight() - count - 1, rect.getY()
						+ borderWidths[0], rect.getRight() - count - 1, rect.getBottom() - borderWidths[2]);
		}

		if ((tileAttrs[2] != null) && (tileAttrs[2].getFlags() != 0) && (tileAttrs[2].getFlags() != 2147483395)) {
			for (int count = 1; count <= borderWidths[2]; count++)
				drawTile(painter, tileAttrs[2].getFlags(), tileImages[2], rect.getX(), rect.getBottom() - count,
						rect.getRight(), rect.getBottom() - count);
		}

		if ((tileAttrs[3] != null) && (tileAttrs[3].getFlags() != 0) && (tileAttrs[3].getFlags() != 2147483395)) {
			for (int count = 0; count < borderWidths[3]; count++)
				drawTile(painter, tileAttrs[3].getFlags(), tileImages[3], rect.getX() + count, rect.getY()
						+ borderWidths[0], rect.getX() + count, rect.getBottom() - borderWidths[2]);
		}
	}

	/**
	 * Hit test against the bounds shifted by the inherited width and height fields, the same
	 * offset clipTo uses.
	 */
	@Override
	public boolean canDrop(Point2 p) {
		Bounds rect = new Bounds();

		rect.setX(width + bounds.getX());
		rect.setY(height + bounds.getY());
		rect.setWidth(bounds.getWidth());
		rect.setHeight(bounds.getHeight());

		return rect.containsPoint(p);
	}

	/**
	 * Loads all style-derived state. The helpers fill the background and image, borders, paddings
	 * and margins, in that order, before the remaining attributes are read.
	 */
	@Override
	public void release() {
		getBounds();
		loadTiles();
		loadPaddings();
		onSubmit();

		frameAttr = node.findValue(59);
		sizeAttr = node.findValue(58);
		spacingAttr = node.findValue(70);

		CharStyle sty = node.findValue(34);

		// The flags of style 34 pick a lineSpacing of 8, 10 or 7; any other flag keeps the current
		// value.
		switch (sty.getFlags()) {
			case 2147483596:
				lineSpacing = 8;
				break;
			case 2147483597:
				lineSpacing = 10;
				break;
			case 2147483598:
				lineSpacing = 7;
				break;
		}

		sty = node.findValue(77);

		// A styled value whose flags are not 2147483395 sets isVisible, which is false only for
		// flags -2147483296. An unstyled value leaves isVisible as it was, which is false on first
		// load.
		if (sty.getFlags() != 2147483395 && sty.hasStyle()) {
			isVisible = (sty.getFlags() != -2147483296);
		}

		// The same flag, 2147483395, turns off inherited traversal in nextNode.
		if (sty.getFlags() == 2147483395)
			inheritsParent = false;

		visibilityAttr = node.findValue(76);
		// Except for node type 132, a hidden element or visibility flags of 2147483596 or
		// 2147483597 reset lineSpacing to 8, overriding the choice above.
		if (node.type != 132) {
			if (!isVisible
					|| (visibilityAttr.getFlags() == 2147483596) || (visibilityAttr.getFlags() == 2147483597))
				lineSpacing = 8;
		}

		alignAttr = node.findValue(6);
		extraAttr = node.findValue(7);
	}
}
