/*
 * Single-method callback that receives the hot-word configuration as an XML string.
 */
package com.tencent.mtt.engine.config;

public interface HotWordCallback {
    void onHotWord(String xml);
}
