/*
 * An element whose process ignores every attribute, leaving only what the ElementNode constructor
 * sets up.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class NoOpTag extends ElementNode
{
  public NoOpTag(ParseContext paramParseContext)
  {
    super(paramParseContext);
  }
  
  @Override
  protected void process(List paramList) {}
}
