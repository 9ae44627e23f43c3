/*
 * Video element that keeps width and height parsed from attribute codes 176 and 177, with -1
 * standing for unset.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;

import java.util.List;

public class VideoTag extends StyledElement {
  public int     width;
  public int     height;
  
  /**
   * Constructor
   */
  public VideoTag(ParseContext context) {
    super(context);
    width = -1;
    height = -1;
  }
  
  /**
   * Processes the attributes
   */
  @Override
  protected void process(List attributes) {
	// A null list returns before the loop; the last of any repeated code wins, and other codes are
	// skipped.
	if (attributes == null)
		return;
		
	short code;
	String value;
	int length = attributes.size();
	
    for (int i = 0; i < length; i++) {
      code   = ((Attribute) attributes.get(i)).code;
      value   = ((Attribute) attributes.get(i)).value;
      switch (code) {
	    case 176:
	      width = NumberUtils.parseInt(value, -1);
	      break;
	    case 177:
	      height = NumberUtils.parseInt(value, -1);
      }
    }
  }
 
}
