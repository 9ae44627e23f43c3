/*
 * Form element that copies attribute codes 88, 89 and 90 into title, value and name; each field
 * stays null when its code is missing.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class FormTag extends ElementNode {
  public String  name;
  public String  value;
	public String  title;
  
  /**
   * Constructor
   */
  public FormTag(ParseContext context) {
	super(context);
    name = null;
    value = null;
    title = null;
  }
  
  /**
   * Processes the attributes
   */
  @Override
  protected void process(List attributes) {
	if (attributes == null)
		return;

	short code;
	// The local is called val because a local named value would shadow the field value, which case
	// 89 writes.
	String val;
	int length = attributes.size();

    for (int i = 0; i < length; i++) {
      code  = ((Attribute) attributes.get(i)).code;
      val   = ((Attribute) attributes.get(i)).value;
      switch (code) {
	    case 88:
	      title = val;
	      break;
	    case 89:
	      value = val;
	      break;
	    case 90:
	      name = val;
	      break;
        default:
        	break;
      }
    }
  }
 
}
