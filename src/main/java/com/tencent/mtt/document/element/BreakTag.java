/*
 * Marks a break element; it adds no fields, and process ignores every attribute it is given.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class BreakTag extends StyledElement {

  public BreakTag(ParseContext session) {
    super(session);
  }

  @Override
  protected void process(List attributes) {
    return;
  }
}
