/*
 * Link element that stores href, title, media and rel from coded attributes; all four are trimmed,
 * and media and rel are also lowercased.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class LinkTag2 extends StyledElement {
  public String  rel;
  public String  href;
  public String  title;
  public String media;

  /**
   * Constructor
   */
  public LinkTag2(ParseContext context) {
	super(context);
    rel  = null;
    href = null;
    title = null;
  	media = null;
  }

  /**
   * Processes the attributes
   */
  @Override
  protected void process(List attributes) {
    // A null list keeps all four fields null; any recognised code needs a non-null value, because
    // trim is called on it.
    if (attributes == null)
    	return;

	  short code;
	  String value;
	  int length = attributes.size();

    for (int i = 0; i < length; i++) {
      code   = ((Attribute) attributes.get(i)).code;
      value   = ((Attribute) attributes.get(i)).value;
      switch (code) {
	    case 81:
		  href = value.trim();
	  	break;
	    case 125:
		  // Stored media and rel end up in lower case, so " Stylesheet " becomes "stylesheet".
		  media = value.trim().toLowerCase();
	  	break;
	    case 82:
		  title = value.trim();
	  	break;
	    case 178:
		  rel = value.trim().toLowerCase();
	  	break;
      default:
		break;       
      }
    }
  }
 
}
