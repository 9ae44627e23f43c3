/*
 * Script element that only sets text, the two flags and parent2 to empty values; process ignores
 * all attributes.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class ScriptTag extends ElementNode {
  public String    text;
  public boolean   checked;
  public boolean   selected;
  public ElementNode parent2;
  
  /**
   * Constructor
   */
  public ScriptTag(ParseContext context) {
	super(context);
    text     = null;
    checked  = false;
    selected = false;
    parent2  = null;
  }

  /**
   * Processes the attributes
   */
  @Override
  protected void process(List attributes) {
  }
}
