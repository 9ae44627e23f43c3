/*
 * Unordered list element: the constructor queues a CharStyle under key 48 and picks a default
 * numbering type, then process maps alignment and type keywords onto align and numberingType.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.style.CharStyle;

import java.util.List;

public class UnorderedListTag extends StyledElement {
  public int numberingType;
  public int start;
  public short align;

  /**
   * Constructor
   */
  public UnorderedListTag(ParseContext context) {
	super(context);
  	CharStyle s = new CharStyle();
    handler = null;
    // This default is the constant that "square" selects, so a list without a type attribute ends
    // up with the same numberingType as type="square".
    numberingType = -2147483399;  
    start = 1;

    s.setAttributes((byte) 1, 6);
    if (commandQueue != null)
      commandQueue.putOrUpdate(48, s, 1);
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
	    case 100: 
	      // align keeps its default of 0 unless a code 100 attribute is present, and any unlisted
	      // word gives 8.
	      if (value.equalsIgnoreCase("center"))
		    align = 7;
	      else if (value.equalsIgnoreCase("right"))
		    align = 10;
	      else if (value.equalsIgnoreCase("justify"))
		    align = 12;
	      else
		    align = 8;
	      break;
	    case 91: 
	      // Matching ignores case; unknown keywords give 0, not the constructor default.
	      if(value.equalsIgnoreCase("disc"))
		    numberingType = -2147483401;  
	      else if (value.equalsIgnoreCase("circle"))
		    numberingType = -2147483400;
	      else if (value.equalsIgnoreCase("square"))
		    numberingType = -2147483399;
	      else if (value.equalsIgnoreCase("none"))
		    numberingType = 2147483395;
	      else
		    numberingType = 0;   
	      break;
        default:
		break;       
      }
    }
  }
  
}
