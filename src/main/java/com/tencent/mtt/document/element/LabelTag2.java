/*
 * Label element that keeps one attribute, code 82, in its value field; other codes are skipped,
 * and value stays null without code 82.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class LabelTag2 extends ElementNode {
  public String    value;
  
  /**
   * Constructor
   */
  public LabelTag2(ParseContext context) {
	super(context);
  	
    value = null;
  
  }
  
  /**
   * Process the attributes
   */
  @Override
  protected void process(List attributes) {
	if (attributes == null)
		return;
	  
	short code;
	// Named val so the field value can be assigned without being shadowed.
	String val;
	int length = attributes.size();
    
    for (int i = 0; i < length; i++) {
      code   = ((Attribute) attributes.get(i)).code;
      val   = ((Attribute) attributes.get(i)).value;
      switch (code) {
	    case 82:
	      value = val;
	    break;
        default:
        	break;
      }
    }
  }
}
