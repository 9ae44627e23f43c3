/*
 * Element with no fields whose process has an empty body, so all attributes are dropped.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class ResetTagA extends StyledElement {

  public ResetTagA(ParseContext session){
    super(session);
  }
  @Override
  protected void process(List attributes) {

  }
}
