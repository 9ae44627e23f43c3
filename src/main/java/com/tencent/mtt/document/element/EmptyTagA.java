/*
 * Element with no state of its own; process returns at once, so its attributes are discarded.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class EmptyTagA extends StyledElement { //空

  public EmptyTagA(ParseContext session) {
    super(session);
  }

  @Override
  protected void process(List attributes) {
    return;
  }
}
