/*
 * Input control element: process maps coded attributes onto public fields, turns keyword strings
 * for alignment and type into short constants, and resolves URLs against session.getLabel().
 * getInputKind reads inputType, so its answer depends on process having run. Attributes are
 * applied in list order, and a repeated code overwrites the earlier value, so the last one wins.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class InputTag2 extends StyledElement {
  public String url;
  public short  align;
  public boolean hidden;

  public String  name;
  public String   caption;
  public boolean  checked;
  public short    maxLength;
  public boolean  readOnly;
  public short    tabIndex;
  public String   imageSrc;
  public short    inputType;
  public String   href;
  public int width;
  public int height;
  public boolean hasWidth;
 
  /**
   * Constructor
   */
  public InputTag2(ParseContext context) {
	
    super(context);
    // align and inputType start at 8 and 73, the same constants process uses for unmatched
    // keywords, so a missing attribute and an unknown word give the same result.
    align = 8;
    
    name      = null;
    caption   = null;
    checked   = false;
    // maxLength starts at 256 but process passes -1 as its parse fallback; tabIndex starts at -1
    // but falls back to 0.
    maxLength = 256;
    readOnly  = false;
    tabIndex  = -1;
    imageSrc  = null;
    inputType = 73;
    href      = null;
    width = -1;
    height = -1;
    hasWidth = false;
  }
  
  /**
   * Returns 0 for password inputs and 1 for all other input types
   */
  public byte getInputKind(){
  	
  	if(inputType == 69)
  		return 0;
  	return 1;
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
      code  = ((Attribute) attributes.get(i)).code;
      value = ((Attribute) attributes.get(i)).value;
      switch (code) {
	    case 100:
	      // Matching ignores case, and "left" or any unknown word gives 8.
	      if (value.equalsIgnoreCase("center"))
		    align = 7;
	      else if (value.equalsIgnoreCase("right"))
		    align = 10;
	      else
		    align = 8;
		    break;
	    case 99:
	      caption = value;
	      break;
	    case 128:
		    if (value.equalsIgnoreCase("checked") 
		        || value.equalsIgnoreCase("true")) {
		      checked = true;
		    } else {
		      checked = false;
		    }
	      break;
	    case 162:
		    if (value.equalsIgnoreCase("true")) {
		      hidden = true;
		    } else {
		      hidden = false;
		    }
	      break;
	    case 107:
	      maxLength = NumberUtils.parseShort(value, -1);
	    	break;
	    case 92:
	      name = value;
	    	break;
	    case 161:
	      if (value.equalsIgnoreCase("readonly"))
		    readOnly = true;
	      else
		    readOnly = false;
	    	break;
	    case 98:
      	// Resolved against the session label, the same way as url values that do not start with
      	// "mtt:".
      	imageSrc = UrlUtils.resolve(session.getLabel(), value);
  	  	
	      break;
	    case 106:
	      tabIndex = NumberUtils.parseShort(value, 0);
	    	break;
	    case 91:
	      if (value.equalsIgnoreCase("button"))
		    inputType = 64;
	      else if (value.equalsIgnoreCase("checkbox"))
		    inputType = 65;
	      else if (value.equalsIgnoreCase("file")) {
		    inputType = 66;
		    // A type of "file" also overwrites imageSrc with a fixed icon path, so a code 98
		    // attribute earlier in the list is lost, while one later in the list replaces the
		    // icon.
		    imageSrc = "file:///mtt/res/icon_upload.png";
	    	} else if (value.equalsIgnoreCase("hidden"))
		      inputType = 67;
	      else if (value.equalsIgnoreCase("image"))
		      inputType = 68;
	      else if (value.equalsIgnoreCase("password")) {
		    inputType = 69;
	    	} else if (value.equalsIgnoreCase("radio"))
		      inputType = 70;
	      else if (value.equalsIgnoreCase("reset"))
		      inputType = 71;
	      else if (value.equalsIgnoreCase("submit"))
		    inputType = 72;
	      else
		    inputType = 73;
        break;
	    case 103:
		    href = ResourceStrings.get(value);
		    break;
	
	    case 81:
	      // Trimming and lowercasing apply only to the test; the stored url keeps the raw value,
	      // so " MTT:home" is stored unchanged, leading space included.
	      if (value.toLowerCase().trim().startsWith("mtt:"))
		    url = value;
	      else
		    url = UrlUtils.resolve(session.getLabel(),value);
      	break;
	    case 176:
	      width = NumberUtils.parseInt(value, -1);
	      // hasWidth only ever becomes true, and only when the parsed width is not -1.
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
