/*
 * Callbacks a markup reader drives while parsing, each given the shared ParseContext: reset before
 * content, tag opens and closes, directives, commit and finish.
 */
package com.tencent.mtt.template.parser;

import java.util.List;

public interface TagListener
{
    void reset(final ParseContext p0);
    
    void openTag(final ParseContext p0, final String p1);
    
    void openTagWithArgs(final ParseContext p0, final String p1, final List p2);
    
    void finish(final ParseContext p0);
    
    void closeTag(final ParseContext p0, final String p1);
    
    void commit(final ParseContext p0);
    
    void processDirective(final ParseContext p0, final String p1);
}
