/*
 * Element with no fields of its own; process does nothing with the attribute list it receives.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class EmptyTagC extends StyledElement{

  public EmptyTagC(ParseContext session){
     super(session);
   }

  @Override
  protected void process(List attributes) {
    return;
  }
}
