package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class SpacerTag extends StyledElement {

  public SpacerTag(ParseContext session){
    super(session);
  }

  /**
   * Takes no attributes; every attribute passed is ignored.
   */
  @Override
  protected void process(List attributes) {
    return;
  }

}
