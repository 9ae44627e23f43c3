/*
 * Caches TextStyle objects under the key TextStyle.buildKey makes from font size, bold and italic,
 * so equal combinations share one instance. getOrCreate builds and stores a style on a miss, and
 * store adds or replaces an entry.
 */
package com.tencent.mtt.template.parser;

import com.tencent.mtt.graphics.TextStyle;

import java.util.HashMap;
import java.util.Map;

public class NodeCache
{
    private Map entries;
    
    public NodeCache() {
        super();
        this.entries = new HashMap();
    }
    
    public TextStyle getOrCreate(final int n, final boolean b, final boolean b2) {
        final String buildKey = TextStyle.buildKey(n, b, b2);
        TextStyle value = (TextStyle)this.entries.get(buildKey);
        if (value == null) {
            value = new TextStyle();
            value.setFontSize(n);
            value.setBold(b);
            value.setItalic(b2);
            this.entries.put(buildKey, value);
        }
        return value;
    }
    
    public void store(final TextStyle textStyle) {
        if (textStyle == null) {
            return;
        }
        // Reads the fontSize field directly, and an existing entry with the same key is replaced.
        this.entries.put(TextStyle.buildKey(textStyle.fontSize, textStyle.isBold(), textStyle.isItalic()), textStyle);
    }
}
