/*
 * A container built with flag true, so isVisible is false and inherited layout shrinks it to its
 * widest used line rather than the full width. It reports type 15, and spacing starts at 0.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.layout.render.TextMeasurer;

public class SpacerItem extends ContainerItem
{
	public int spacing;

	public SpacerItem(AutoFillManager manager)
	{
		super(manager, true);
		spacing = 0;
	}

	@Override
	public void layout(TextMeasurer textmeasurer, LineBox linebox)
	{
		super.layout(textmeasurer, linebox);
	}

	@Override
	public byte getType()
	{
		return 15;
	}

	@Override
	public void release()
	{
		super.release();
	}
}
