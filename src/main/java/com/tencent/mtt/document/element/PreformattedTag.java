/*
 * Preformatted text element; construction is delegated to StyledElement, and process leaves the
 * attribute list untouched.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class PreformattedTag extends StyledElement {
	
  /**
   * Constructor
   */
  public PreformattedTag(ParseContext context) {
    super(context);
  }

  /**
   * Processes the attributes
   */
  @Override
  protected void process(List attributes) {
	  
  }
}
