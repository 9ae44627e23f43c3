/*
 * Creates the ContextMenuBase variant for a type code and passes itself to each one. Types 1, 2
 * and 3 get ContextMenuController, DefaultContextMenuController and WebViewModeThree. Every other
 * code, including 7, gets a plain ContextMenuBase, so the result is never null.
 */
package com.tencent.mtt.engine.webview;

public class WebViewModeFactory
{
    public ContextMenuBase createMode(int type)
    {
        ContextMenuBase mode = null;
        switch (type)
        {
            case 0:
            case 4:
            case 6:
            default:
                mode = new ContextMenuBase(this);
                break;

            case 1:
                mode = new ContextMenuController(this);
                break;

            case 2:
                mode = new DefaultContextMenuController(this);
                break;

            case 3:
                mode = new WebViewModeThree(this);
                break;

            case 7:
                mode = new ContextMenuBase(this);
        }
        
        return mode ;
    }
}
