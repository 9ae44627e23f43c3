/*
 * Select element that reads width, height and a span from coded attributes; a parsed width sets
 * hasWidth, and span is read only under a parent of type 111.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.device.NumberUtils;

import java.util.List;

public class SelectTag2 extends StyledElement {
  public int span;
  public int width;
  public int height;
  public boolean hasWidth;
  
  /** 
   * Constructor
   */
  public SelectTag2(ParseContext context) {
	super(context);
  	new CharStyle();
    // span stays -1 unless a code 103 attribute is processed under such a parent.
    span = -1;
    handler = null;
    width = -1;
    height = -1;
    hasWidth = false;
  }

  /**
   * Process the attributes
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
	    case 103:
	      // the span only applies inside a parent element of type 111
	      if (parent != null
	   		  && ((StyledElement) parent).type == 111) {
	        span = NumberUtils.parseInt(value, 1);
	        // Non-positive spans are raised to 1, so "0" and "-2" both become 1.
	        if (span <= 0) {
		      span = 1;
	    	  }
	      }
	      break;
	    case 176:
	      width = NumberUtils.parseInt(value, -1);
	      if (width != -1)
	      	hasWidth = true;
	      break;
	    case 177:
	      height = NumberUtils.parseInt(value, -1);
	      break;
	    default:
	      break;
	    }
    }
  }
}
