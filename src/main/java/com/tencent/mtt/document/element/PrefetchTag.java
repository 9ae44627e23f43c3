/*
 * Element with no fields of its own; process ignores the attribute list entirely.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class PrefetchTag extends StyledElement{

  public PrefetchTag(ParseContext session){
    super(session);
  }

  @Override
  protected void process(List attributes) {
    return;
  }
}
