/*
 * A container renderer that keeps all of ContainerItem's layout and release behaviour; it passes
 * flag false, so its layout spans the full available line width, and it reports type code 14.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.layout.render.TextMeasurer;

public class BlankItem extends ContainerItem
{
	public BlankItem(AutoFillManager manager)
	{
		super(manager, false);
	}

	@Override
	public void layout(TextMeasurer g, LineBox linebox)
	{
		super.layout(g, linebox);
	}

	@Override
	public byte getType()
	{
		return 14;
	}

	@Override
	public void release()
	{
		super.release();
	}

}
