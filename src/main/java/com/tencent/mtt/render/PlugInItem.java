package com.tencent.mtt.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.document.element.ObjectTag;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.plugin.PlugInView;

/**
 * An object of the page with data, shown by the plug-in: laid out as the container of its fallback
 * content, with the plug-in's view over it.
 */
public class PlugInItem extends ContainerItem
{
	private PlugInView view;

	public PlugInItem(AutoFillManager manager)
	{
		super(manager, true);
	}

	/**
	 * Made once; the page's layout asks again on every pass.
	 */
	@Override
	public View createView(Context context)
	{
		if (view == null)
			view = new PlugInView(context, UrlUtils.resolve(getManager().getPageUrl(), ((ObjectTag) node).content));
		return view;
	}

	/**
	 * The element's place on the page, seen from x, y.
	 */
	@Override
	public Bounds getBounds(int x, int y)
	{
		Bounds b = copyBounds();
		b.translate(-x, -y);
		return b;
	}

	@Override
	public void onDetach()
	{
		if (view != null && view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
