/*
 * Carries a URL or script, form body, target window and newTab flag in obj for EngineHandler codes
 * 3 and 43.
 */
package com.tencent.mtt.engine;

import com.tencent.mtt.engine.http.FormBody;

class PendingMessage {

    final BrowserEngine owner;

    public String text;
    public FormBody target;
    public int windowId;
    public boolean newTab;

    public PendingMessage(BrowserEngine engine, String text, FormBody target,
                          int windowId,
                          boolean newTab) {
        this.owner = engine;
        this.text = text;
        this.target = target;
        this.windowId = windowId;        
        this.newTab = newTab;
    }
}
