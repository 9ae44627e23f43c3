package com.tencent.mtt.engine.webview;

/**
 * Controller that keeps the base behaviour, so its menu shows nothing.
 */
class DefaultContextMenuController extends ContextMenuBase {
	final WebViewModeFactory owner3;
	
	DefaultContextMenuController(WebViewModeFactory owner) {
		super(owner);
		owner3 = owner;
	}
}
