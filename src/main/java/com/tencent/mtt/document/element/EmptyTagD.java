/*
 * Stateless element that sets the inherited handler to null after construction and ignores all
 * attributes in process.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class EmptyTagD extends StyledElement {

  public EmptyTagD(ParseContext session){
    super(session);
    handler = null;
  }

  @Override
  protected void process(List attributes) {
    return;
  }
}
