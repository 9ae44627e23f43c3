/*
 * Receives hot-word XML and posts a HotWordParseTask to AppEngine's hot-word worker, so parsing
 * happens in that worker rather than in this call.
 */
package com.tencent.mtt.engine.config;

import com.tencent.mtt.engine.AppEngine;

public class HotWordLoader implements HotWordCallback {
    public HotWordLoader() {
    }

    @Override
    public void onHotWord(String xml) {
        AppEngine.getInstance().getHotWordMgr().post(new HotWordParseTask(this, xml));
    }
}
