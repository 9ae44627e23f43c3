/*
 * One text run's record built by SegmentList: its page rectangle, source line, character range in
 * that line, and two stored numbers.
 */
package com.tencent.mtt.plugin.selection;

import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.render.SelectableText;

public class ExtractState
{  
    public Bounds metrics = new Bounds();
    public int lineStart;
    public int lineEnd;
    public SelectableText line;
    public int textStart;
    public int textLength;
}
