/*
 * ContextMenuBase subclass made for type 3 that also keeps its factory in mFactory.
 */
package com.tencent.mtt.engine.webview;

class WebViewModeThree extends ContextMenuBase
{
    final WebViewModeFactory mFactory;

    WebViewModeThree(WebViewModeFactory factory)
    {
        super(factory);
        mFactory = factory;
    }
}
