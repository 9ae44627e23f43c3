package com.tencent.mtt.engine.webview;

import com.tencent.mtt.graphics.Bounds;

/**
 * Field that a WebViewEditor edits: supplies its text, bounds, length limit, input type code, text
 * size and colour, and takes edits and submission.
 */
public interface EditHost {
	public String getText();

	public void onTextChanged(String s);

	public void onSubmit();

	public Bounds getBounds();

	public int getMaxLength();

	public byte getInputType();

	public float getTextSize();

	public int getBackgroundColor();
}
