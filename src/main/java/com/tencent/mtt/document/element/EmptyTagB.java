/*
 * Stateless element whose process returns immediately, leaving every attribute it receives unused.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class EmptyTagB extends StyledElement{

    public EmptyTagB(ParseContext session){
      super(session);
    }

  @Override
  protected void process(List attributes) {
    return;
  }
}
