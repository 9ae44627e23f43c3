/*
 * On construction it queues a CharStyle built with setAttributes((byte)1, 0) under key 48 and
 * clears the inherited handler; process ignores attributes.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.style.CharStyle;

import java.util.List;

public class ResetTag extends StyledElement {

  public ResetTag(ParseContext session){
    super(session);
    CharStyle style = new CharStyle();
    handler = null;
    style.setAttributes((byte)1, 0);
    // This is done in the constructor, so it runs once per instance and only when the superclass
    // left a non-null commandQueue.
    if(commandQueue != null) commandQueue.putOrUpdate(48, style, 1);
  }

  @Override
  protected void process(List attributes) {
    return;
  }
}
