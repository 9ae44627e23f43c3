/*
 * Renders an input element's href value as a framed field that shows only the file name, with a
 * fixed-width caption area at its right edge. update loads label from the node and onTextChanged
 * replaces it, so the EditHost methods let an editor read and write the same text; activate hands
 * the item to the engine through an OwnerTextListener. measure and layout size the field to four
 * fifths of the manager's width plus padding and frame, and draw and getBounds inset it by the
 * same 1 px frame and 8 px padding.
 */
package com.tencent.mtt.render;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.InputTag2;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.http.UriUtils;
import com.tencent.mtt.engine.webview.EditHost;
import com.tencent.mtt.engine.webview.WebViewEditor;

/**
 * 一段文本信息
 */
public class TextLabelItem extends BaseRenderer implements EditHost {

	/**
	 * 记录一行文本信息
	 */
	public String label;

	/**
	 * Unscaled width of the caption area; draw multiplies it by scale.
	 */
	private int tagWidth = 64;

	private WebViewEditor webViewHost = null;
	
	private String exploringText;

	public TextLabelItem(AutoFillManager autoFillMgr) {
		super(autoFillMgr);
		// The caption text is read from resources once, when the item is created.
		exploringText = BrowserEngine.getInstance().getContext().getResources().getString(R.string.exploring);
	}

	@Override
	public void update() {
		label = ((InputTag2) node).href;
	}

	@Override
	public void activate() {
		AppEngine.getInstance().notifyEvent(new OwnerTextListener(this));
	}

	@Override
	public byte getType() {
		return 16;
	}

	@Override
	public boolean isActive() {
		return !getManager().isDisplayModeOne();
	}

	@Override
	public boolean isFocusable() {
		return false;
	}

	@Override
	public Bounds getBounds() {
		// getting the tappable rect
		Bounds box = getContentRect();

		// Moves the content rect to the item's page position (width and height hold the origin, as
		// in TextItem). It then insets by the 1 px frame and the 8 px text padding that draw uses,
		// so the tap area matches the drawn input area.
		box.translate(width, height);
		box.inset(1, 1);
		box.inset(8, 8);
		return box;
	}

	/* EditHost interface implementation */
	@Override
	public float getTextSize() {
		return 0;
	}

	@Override
	public String getText() {

		return label;
	}

	@Override
	public void onTextChanged(String text) {
		label = text;
	}

	@Override
	public void onSubmit() {
	}

	@Override
	public byte getInputType() {
		return 0;
	}

	@Override
	public int getMaxLength() {
		return 0;
	}

	@Override
	public int getBackgroundColor() {
		// Opaque black when the theme mode is 2, otherwise opaque white.
		return WebTheme.themeMode == 2 ? 0xff000000 : 0xffffffff;
	}

	@Override
	public void draw(Painter p, int x, int y, boolean huge) {
		if (dirty) {
			if (!getManager().isDisplayModeOne()) {
				Bounds box = getContentRect();
				box.translate(x, y);
				// culling for performance
				if (!huge || getManager().intersectsVisibleRect(box)) {

					// frame
					{
						box.inset(1, 1);
						p.drawBox(box.getX(), box.getY(), box.getWidth(), box.getHeight(), false);

					}
					// 绘制按钮文本
					p.setColor(WebTheme.buttonTextColor);
					p.setUnderline(false);
					p.setStyleFlags(false, false);
					p.setTextSize((int) (scale * getManager().getSettings().fontSize));
					
					Bounds buttonRect = new Bounds();
					// The caption area is right-aligned inside the inset frame; e.g. a frame 300
					// px wide at scale 1 puts it 236 px from the left edge, 64 px wide.
					buttonRect.setX((int) (box.getX() + box.getWidth() - scale * tagWidth));
					buttonRect.setY(box.getY());
					buttonRect.setHeight(box.getHeight()); 
					buttonRect.setWidth((int) (tagWidth * scale));
					p.drawAlignedText(buttonRect, exploringText, (byte) 1);

					if (label != null) {
						p.setTextSize((int) (scale * getManager().getSettings().fontSize));
						p.setColor(WebTheme.editTextColor);
						p.setUnderline(false);
						p.setStyleFlags(false, false);
						// 执行绘制文本

						box.inset(8, 8);
                        String name = UriUtils.getFileName(AppEngine.getInstance().getContext(), label);
						
						p.drawAlignedText(new Bounds(box.getX(), box.getY(), box.getWidth()  - buttonRect.getWidth(), box.getHeight()), name, (byte) 0);
					}
				}
			}
		}
	}

	public String getFileName() {
		// Returns an empty string when no file name can be taken from label, otherwise the whole
		// label rather than just the name.
		if("".equals(UriUtils.getFileName(AppEngine.getInstance().getContext(), label))){
			return "";
		}else{
			return label;
		}
	}

	@Override
	public void measure(TextMeasurer cpg) {

		cpg.setTextSize((int) (scale * getManager().getSettings().fontSize));
		cpg.getTextHeight();

		// the width is 4/5 of the page width
		Size size = new Size();// width,height
		// Example: a manager width of 480 gives 384, plus 16 for the padding and 2 for the frame,
		// 402; both top and left receive this width.
		size.width = getManager().getWidth() * 4 / 5;

		size.width += 8 * 2;
		// add two pixel for frame drawing
		size.width += 2;
    
		top = left = computeSize(size.width);
	} 

	@Override
	public void layout(TextMeasurer cpg, LineBox lineBox) {
		// In display mode one the field is neither sized nor added to the line, matching draw,
		// which also skips that mode.
		if (!getManager().isDisplayModeOne()) {

			if (!dirty) {
				cpg.setTextSize((int) (scale * getManager().getSettings().fontSize));
				int ch = cpg.getTextHeight();

				Size size = new Size();// width,height
				size.width = getManager().getWidth() * 4 / 5;

				size.width += 8 * 2;
				// Height is the text height plus 11 px above and below plus 2 for the frame; e.g.
				// 20 px text gives 44.
				size.height = ch + 11 * 2;
				// add two pixel for frame drawing
				size.width += 2;
				size.height += 2;
				updateOffsets(size);

			}
			lineBox.addItem(bounds, (short) 9);
			dirty = true;
		}
	}

	@Override
	public void onEvent(Point2 p) {

	} 

}
