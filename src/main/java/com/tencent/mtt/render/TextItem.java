/*
 * Renderer for a single-line text input: it draws a framed box with the current value, masked when
 * maskMode is 0, and on activate scrolls the field into view and opens a WebViewEditor with itself
 * as EditHost. The editor reads the value, text size, max length, input kind, background colour
 * and bounds through the EditHost methods and writes edits back through onTextChanged. onSubmit
 * and onHide close the keyboard, drop the editor and record a picture. update copies value, mask
 * mode, width hint and length from the node for types 15 and 97, while reset restores only the
 * value.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.InputTag2;
import com.tencent.mtt.document.element.InputTag3;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.engine.webview.EditHost;
import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.engine.webview.WebViewEditor;

public class TextItem extends BaseRenderer implements EditHost
{
	public String text;
	/**
	 * Reported to the editor as the maximum length; update fills it from visibleSize for type 15
	 * and from maxLength for type 97.
	 */
	public int span;
	/**
	 * Input kind passed to the editor; 0 also makes draw mask every character.
	 */
	public byte maskMode = 1;
	/**
	 * Negative means no hint, 0 means the default of 120 scaled, and a positive value means 7
	 * scaled pixels per unit.
	 */
	public int widthHint;
	private WebViewEditor editor = null;

	public TextItem(AutoFillManager manager)
	{
		super(manager);
	}

	/**
	 * Only text is restored, and any other node type leaves it unchanged.
	 */
	public void reset()
	{
		if (node.type == 15)
			text = ((InputTag3) node).value;
		else if (node.type == 97)
			text = ((InputTag2) node).href;
	}

	@Override
	public void onSubmit()
	{
		this.onHide();
	}

	@Override
	public Bounds getBounds()
	{
		// Content rect shifted by the inherited width and height fields, then given the same
		// 1-pixel and 8-pixel insets that draw applies before drawing the text.
		Bounds besize = getContentRect();
		besize.translate(width, height);
		besize.inset(1, 1);
		besize.inset(8, 8);
		return besize;
	}

	@Override
	public String getText()
	{
		return text;
	}

	@Override
	public float getTextSize()
	{
		return this.getManager().getSettings().fontSize * this.scale;
	}

	@Override
	public int getMaxLength()
	{
		return span;
	}

	@Override
	public byte getInputType()
	{
		return maskMode;
	}

	@Override
	public int getBackgroundColor()
	{
		return WebTheme.themeMode == 2 ? 0xFF333333
				: 0xFFD8E9F7;
	}

	@Override
	public void draw(Painter canvas, int x, int y, boolean clipped)
	{
		// Nothing is drawn before the first layout.
		if (!dirty)
			return;

		if (getManager().isDisplayModeOne())
		{
			return;
		}

		Bounds dirty = getContentRect();
		dirty.translate(x, y);
		if (clipped && !getManager().intersectsVisibleRect(dirty))
			return;

		dirty.inset(1, 1);
		// The frame is drawn even while editing; only the text after it is skipped then.
		canvas.drawCheckmark(dirty.getX(), dirty.getY(), dirty.getWidth(),
				dirty.getHeight(), false);
		// editing? hide.
		if (editor != null && WebViewEditor.isActive())
			return;

		if (text == null)
			return;

		canvas.setTextSize((int) (this.getManager().getSettings().fontSize * scale));
		canvas.setColor(WebTheme.editTextColor);
		canvas.setUnderline(false);
		canvas.setStyleFlags(false, false);

		dirty.inset(8, 8);

		// mask
		StringBuilder buffer = new StringBuilder(text);
		// Masking changes only the drawn copy, and text keeps the real value.
		if (maskMode == 0)
		{
			for (int i = 0; i < buffer.length(); i++)
				buffer.setCharAt(i, '\u25cf');
		}

		canvas.drawAlignedText(dirty, buffer.toString(), (byte) 0);
	}

	@Override
	public void measure(TextMeasurer textmeasurer)
	{
		textmeasurer.setTextSize((int) (this.getManager().getSettings().fontSize * scale));
		int h = textmeasurer.getTextHeight();

		Size size = new Size();

		left = h * 2;

		// An explicit frame attribute sets both sizes, a positive hint sets both to hint×7×scale,
		// and 0 sets only top; 18 is then added to each, e.g. width 320 with no attribute and hint
		// -1 gives top 192+18 = 210.
		top = getManager().getWidth() * 6 / 10;

		int j = resolveAttr(frameAttr);
		if (j != -1)
		{
			top = j;
			left = top;
		}
		else if (widthHint >= 0)
		{
			if (widthHint == 0)
			{
				// default width.
				top = (int) (120 * scale);
			}
			else
				left = top = (int) (widthHint * 7 * scale);
		}

		left += 18;
		top += 18;

		left = computeSize(left);
		top = computeSize(top);

	}

	@Override
	public void layout(TextMeasurer textmeasurer, LineBox linebox)
	{
		if (getManager().isDisplayModeOne())
		{
			return;
		}

		if (!dirty)
		{
			textmeasurer.setTextSize((int) (this.getManager().getSettings().fontSize * scale));
			int h = textmeasurer.getTextHeight();

			Size size = new Size();

			// Width is 60% of the manager width, replaced by the frame attribute or capped by
			// hint×7×scale, plus 16 padding and 2 frame; height is text height plus 22 plus 2.
			// E.g. width 480, scale 1, hint 10 and height 20 give min(70, 288)+18 = 88 by 44.
			size.width = getManager().getWidth() * 6 / 10;

			int w = resolveAttr(frameAttr);
			if (w != -1)
				size.width = w;
			else if (widthHint >= 0)
			{
				// The field itself is overwritten, so measure and later layouts see 120 scaled
				// instead of 0.
				if (widthHint == 0)
				{
					// default width.
					widthHint = (int) (120 * scale);
				}

				size.width = Math.min((int) (widthHint * 7 * scale),
						size.width);
			}

			size.width += 16;

			h += 22;

			size.height = h;

			size.width += 1 + 1;
			size.height += 1 + 1;

			updateOffsets(size);
		}

		linebox.addItem(bounds, (short) 9);
		dirty = true;
	}

	@Override
	public void onEvent(Point2 point)
	{
		// void
	}

	@Override
	public void onTextChanged(String text)
	{
		this.text = text;
	}

	@Override
	public boolean isActive()
	{
		return !getManager().isDisplayModeOne();
	}

	@Override
	public void activate()
	{
		// While an editor is open, activate does nothing.
		if (editor != null)
			return;

		int top = -getManager().getScrollY();
		int y = 0;

		y = this.getBounds().getY();

		MttWebView webview = getManager().getWebView();

		// top is the negated scrollY; a field above it scrolls the view by y - top - 8, e.g.
		// scrollY -100 and y 60 scroll by -48.
		if (y < top)
		{
			webview.scrollByY(-top + y - 8);
		}

		// A non-null editor marks the item as editing, and onHide clears it so that activate can
		// open a new one.
		editor = new WebViewEditor(webview.getContext(), webview, this, true);
	}

	@Override
	public void update()
	{
		if (this.node.type == 15)
		{
			InputTag3 css1 = (InputTag3) this.node;
			maskMode = css1.computeType();
			text = css1.value;
			widthHint = css1.maxLength;
			span = css1.visibleSize;
		}
		else if (this.node.type == 97)
		{
			InputTag2 css = (InputTag2) this.node;
			maskMode = css.getInputKind();
			text = css.href;
			widthHint = css.tabIndex;
			span = css.maxLength;
		}
	}

	@Override
	public boolean isFocusable()
	{
		return false;
	}

	@Override
	public byte getType()
	{
		return 4;
	}

	public String getValue()
	{
		return text;
	}

	@Override
	public void onHide()
	{
		super.onHide();
		// The keyboard is hidden before the reference is dropped, and the manager, when present,
		// then records a picture.
		if (editor != null)
		{
			editor.hideKeyboard();
			editor = null;
		}
		if (getManager() != null)
			getManager().recordPicture();
	}
}
