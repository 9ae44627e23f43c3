/*
 * Textarea element that stores caption and summary trimmed, resolves alt, longDesc and src against
 * session.getLabel(), and sets disabled from code 174.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class TextareaTag extends StyledElement {
  public String caption;
  public boolean disabled;
  public String alt;
  public String src;
  public String longDesc;
  public String summary;

  
  /**
   * Constructor
   */
  public TextareaTag(ParseContext context){
  	super(context);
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
    case 163:
    	// The resolved form is stored rather than the raw value; codes 164 and 165 do the same.
    	alt = UrlUtils.resolve(session.getLabel(), value);
      break;
    case 82:
    	caption = value.trim();
    	System.out.println("############# : "+caption);
      break;
    case 174:
    	
    	// Only a trimmed, case-insensitive "true" sets the flag, and nothing clears it, so a later
    	// "false" leaves it true.
    	if (value.trim().equalsIgnoreCase("true"))
    		disabled = true;
    	break;
    case 164:
    	
    	longDesc = UrlUtils.resolve(session.getLabel(), value);
      break;
    case 165:
    	
    	src = UrlUtils.resolve(session.getLabel(), value);
      break;
	case 175:
	    summary = value.trim();
          break;
    default:
      break;
    }
  }
  
}
  
}
