/*
 * Meta element that keeps only the code 178 attribute, trimmed and lowercased, in type7; type7
 * stays null when that code is absent.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class MetaTag2 extends StyledElement {
  public String   type7;
  
  /**
   * Constructor
   */
  public MetaTag2(ParseContext context) {
	super(context);
	
    type7 = null;
  }

  /**
   * Processes the attributes
   */
  @Override
  protected void process(List attributes) {
    if (attributes == null)
    	return;
        
	  short code;
	  String value;
	  int length = attributes.size();
    
    for (int i = 0; i < length; i++) {
      code   = ((Attribute) attributes.get(i)).code;
      value   = ((Attribute) attributes.get(i)).value;
      switch (code) {
	    case 178: 
	      // For example, " Refresh " is stored as "refresh", and a repeated code 178 replaces the
	      // earlier value.
	      type7 = value.trim().toLowerCase();
      break;
      default:
		break;       
      }
    }
  }
}
