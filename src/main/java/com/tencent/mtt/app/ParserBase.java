package com.tencent.mtt.app;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.template.parser.TagListener;

/**
 * Common state of the markup parsers: the listener that receives the parse events and the
 * context they are reported against.
 */
public abstract class ParserBase {
    protected TagListener listener;
    protected ParseContext context;
}
