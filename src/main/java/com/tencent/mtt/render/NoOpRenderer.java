/*
 * Renders nothing and handles no input: drawing, measuring, layout, events, activation and update
 * are empty, isActive and isFocusable return false, and getType reports 10. release is inherited,
 * so BaseRenderer still loads style state when it is called.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;

public class NoOpRenderer extends BaseRenderer {

	public NoOpRenderer(AutoFillManager manager) {
		super(manager);
	}

	@Override
	public void draw(Painter painter, int dx, int dy, boolean clip) {
	}

	@Override
	public void measure(TextMeasurer tm) {

	}

	@Override
	public void layout(TextMeasurer tm, LineBox line) {
	}

	@Override
	public void onEvent(Point2 p) {

	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public void activate() {

	}

	@Override
	public void update() {

	}

	@Override
	public boolean isFocusable() {
		return false;
	}

	@Override
	public byte getType() {
		return 10;
	}

}
