/*
 * Object element whose only stored attribute is code 130, copied unchanged into content; content
 * remains null otherwise.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class ObjectTag extends StyledElement {
  public String   content;
  
  /**
   * Constructor
   */
  public ObjectTag(ParseContext context) {
  	super(context);
    content = null;
  }

  /**
   * Process attributes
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
        // Unlike the trimmed fields of other elements, this value is kept exactly as given, and
        // the last code 130 entry wins.
        case 130: 
          content = value;
          break;
		default:
          break;
      }
    }
  }
}
