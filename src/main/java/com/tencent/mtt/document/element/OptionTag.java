/*
 * Carries option state in public fields only; process leaves every attribute unused, so text,
 * checked, selected and child keep their defaults here.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class OptionTag extends StyledElement
{
  public String text = null;
  public boolean checked = false;
  public boolean selected = false;
  public ElementNode child = null;

  public OptionTag(ParseContext session) {
    super(session);
  }

  @Override
  protected void process(List attributes) {

  }
}
