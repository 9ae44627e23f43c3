/*
 * Renders a radio-style input as a centered bitmap and keeps its checked state in the focused
 * field. measure and layout size it from the scaled font size plus a 12*scale margin. layout
 * places it in the line box and sets dirty, and draw paints only after that. activate climbs to an
 * enclosing container, clears focused on same-named inputs of inputType 70 below it, then sets its
 * own flag and re-records the picture. update copies the node's checked value into focused.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.InputTag2;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;

public class FocusItem extends BaseRenderer {
	public boolean focused;

	// Clears the state of the input in the subtree that shares the given name
	private void clearFocus(ElementNode pParent, String pName) {
		// A null name or root ends the walk. A matching radio input ends its branch without
		// visiting its children, and its handler must be a FocusItem. Any other node, including an
		// input of another type or name, has its children walked in sibling order.
		if (pName == null || pParent == null)
			return;

		if (97 == pParent.type) {
			InputTag2 pInput = (InputTag2) pParent;
			if (70 == pInput.inputType && pName.equals(pInput.name)) {
				FocusItem pRadio = (FocusItem) pInput.handler;
				pRadio.focused = false;
				return;
			}
		}

		ElementNode pChild = (ElementNode) pParent.firstChild;

		while (pChild != null) {
			clearFocus(pChild, pName);
			pChild = (ElementNode) pChild.nextSibling;
		}
	}

	public void draw(Painter pPainter, int pOffsetX, int pOffsetY, boolean pForced) {
		// dirty is set only by layout, so nothing is painted before the first layout pass or in
		// display mode one.
		if (!dirty || getManager().isDisplayModeOne())
			return;

		Bounds cRect = this.getContentRect();
		cRect.translate(pOffsetX, pOffsetY);

		// Offscreen boxes are skipped only when pForced is set; an unforced draw paints whatever
		// its visibility.
		if (pForced && !getManager().intersectsVisibleRect(cRect))
			return;

		// Centers the bitmap in the content box: a 30-wide box and a 20-wide bitmap give
		// (30-20)>>1 = 5, which is then added to the box x.
		int left = (cRect.getWidth() - WebTheme.radioRawBitmap.getWidth()) >> 1;
		int top = (cRect.getHeight() - WebTheme.radioRawBitmap.getHeight()) >> 1;
		// The last argument is true when any flag bit is set.
		pPainter.drawIconBadge(left + cRect.getX(), top + cRect.getY(), this.focused, flags != 0);
	}

	public boolean isFocusable() {
		return false;
	}

	public void measure(TextMeasurer pMeasurer) {
		// The width is the text height plus a 12*scale margin, so at scale 1.5 the margin is 18;
		// both offsets get the same computed value.
		pMeasurer.setTextSize((int) (getManager().getSettings().fontSize * scale));
		Size fontSize = new Size();
		fontSize.width += pMeasurer.getTextHeight() + (int) (12 * scale);
		top = left = computeSize(fontSize.width);
	}

	public void layout(TextMeasurer pMeasurer, LineBox pBox) {
		if (getManager().isDisplayModeOne())
			return;
		// Size is recomputed only while not laid out, so repeated layouts reuse the earlier
		// offsets until the element is invalidated.
		if (!dirty) {
			pMeasurer.setTextSize((int) (getManager().getSettings().fontSize * scale));
			Size fontSize = new Size();
			fontSize.width += pMeasurer.getTextHeight();
			fontSize.height += pMeasurer.getTextSize();
			fontSize.width += 12 * scale;
			fontSize.height += 12 * scale;
			updateOffsets(fontSize);
		}
		// vertically centered in the line
		pBox.addItem(bounds, (short) 9);
		// Setting dirty here is what lets draw paint and keeps the next layout from recomputing
		// the size.
		dirty = true;
	}

	public void onEvent(Point2 pPoint) {
		return;
	}

	public boolean isActive() {
		if (getManager().isDisplayModeOne())
			return false;
		return true;
	}

	public void activate() {
		ElementNode pNode = (ElementNode) node;

		// climb to the enclosing container that groups the inputs
		while (pNode != null) {
			// Stops at the node itself or the first ancestor of type 82, 93 or 36; with none,
			// pNode ends null and activation does nothing.
			if (pNode.type != 82 && pNode.type != 93 && pNode.type != 36)
				pNode = (ElementNode) pNode.parent;
			else
				break;
		}

		if (pNode != null) {
			// node must be an InputTag2. Clearing comes before setting because this input matches
			// the name it clears, so the reverse order would leave it unchecked.
			clearFocus(pNode, ((InputTag2) node).name);
			FocusItem pRadio = (FocusItem) node.handler;
			pRadio.focused = true;
			if (getManager() != null) {
				getManager().recordPicture();
			}
		}
	}

	public void update() {
		// Only nodes of type 97 carry a checked value; other nodes leave focused unchanged.
		if (node.type == 97) {
			this.focused = ((InputTag2) node).checked;
		}
	}

	public byte getType() {
		return 5;
	}

	public void reset() {
		this.update();
	}

	public void release() {
	}

	public FocusItem(AutoFillManager pManager) {
		super(pManager);
	}
}
