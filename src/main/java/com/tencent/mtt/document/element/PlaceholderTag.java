/*
 * An element that accepts its parse context but reads none of its attributes, keeping only
 * inherited state.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class PlaceholderTag
  extends ElementNode
{
  public PlaceholderTag(ParseContext paramParseContext)
  {
    super(paramParseContext);
  }
  
  @Override
  protected void process(List paramList) {}
}
