package com.tencent.mtt.engine.webview;

import com.tencent.mtt.graphics.Point2;

/**
 * Base context menu whose showMenu shows nothing and returns false; subclasses override it.
 */
public class ContextMenuBase {
	final WebViewModeFactory owner;

	public ContextMenuBase(WebViewModeFactory owner) {
		this.owner = owner;
	}
	
	boolean showMenu(Object obj, Point2 point)
	{
		return false;
	}
}
