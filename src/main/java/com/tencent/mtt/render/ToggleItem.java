/*
 * Renders a check box and toggles its state. update and reset copy checked from an InputTag2 node,
 * and activate flips the flag and asks the manager to record a picture. layout sizes the box from
 * the settings font, and draw centres the theme's check-box bitmap in the content rect. In display
 * mode one the box is neither laid out, drawn nor active.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.InputTag2;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;

public class ToggleItem extends BaseRenderer {
	public boolean checked;

	public ToggleItem(AutoFillManager manager) {
		super(manager);
	}

	// Draws the check box centred in its content rect.
	@Override
	public void draw(Painter painter, int dx, int dy, boolean needsClipping) {
		if (this.dirty == false || this.getManager().isDisplayModeOne()) {
			return;
		}
		
		Bounds rect = this.getContentRect();

		rect.translate(dx, dy);

		if (!needsClipping || this.getManager().intersectsVisibleRect(rect)) {
			// Subtraction binds before the shift, e.g. a rect width of 40 and a bitmap width of 24
			// give (40 - 24) >> 1 = 8.
			int dstX = rect.getWidth() - WebTheme.checkboxRawBitmap.getWidth() >> 1;
			int dstY = rect.getHeight() - WebTheme.checkboxRawBitmap.getHeight() >> 1;

			dstX += rect.getX();
			dstY += rect.getY();

			// The last argument is true whenever any flag bit is set.
			painter.drawBadge(dstX, dstY, this.checked, this.flags != 0);
		}
	}

	@Override
	public void measure(TextMeasurer measurer) {
		measurer.setTextSize((int) (this.getManager().getSettings().fontSize * this.scale));

		Size size = new Size();
		size.width += measurer.getTextHeight();
		size.width += 12.f * this.scale;

		// Both top and left get the same value, derived from the text height plus 12 scaled
		// pixels.
		this.top = this.left = this.computeSize(size.width);
	}

	@Override
	public void layout(TextMeasurer measurer, LineBox line) {
		if (this.getManager().isDisplayModeOne()) {
			return;
		}
		// Size is computed only before the first layout; later layouts reuse the stored bounds.
		if (!this.dirty) {
			measurer.setTextSize((int) (this.getManager().getSettings().fontSize * this.scale));

			Size size = new Size();
			size.width += measurer.getTextHeight();
			size.height += measurer.getTextSize();
			size.width += 12.f * this.scale;
			size.height += 12.f * this.scale;

			this.updateOffsets(size);
		}

		// The bounds are added to the line on every layout, including repeated ones.
		line.addItem(this.bounds, (short) 9);

		this.dirty = true;
	}

	@Override
	public void onEvent(Point2 point) {
	}

	@Override
	public boolean isActive() {
		return !this.getManager().isDisplayModeOne();
	}

	@Override
	public void activate() {
		// Flips only this renderer's flag; the node's checked value is not written here.
		this.checked = !this.checked;
		if (this.getManager() != null) {
			this.getManager().recordPicture();
		}
	}

	@Override
	public void update() {
		// Nodes of other types leave checked unchanged.
		if (node instanceof InputTag2) {
			this.checked = ((InputTag2) this.node).checked;
		}
	}

	@Override
	public boolean isFocusable() {
		return false;
	}


	@Override
	public byte getType() {
		return 6;
	}

	/**
	 * Re-reads the node, discarding any toggles made through activate.
	 */
	public void reset() {
		this.update();
	}
}
