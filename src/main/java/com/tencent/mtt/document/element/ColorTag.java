/*
 * Collects a text string and a colour from the attribute list; the colour starts at 0xffFFff until
 * an attribute changes it.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class ColorTag extends StyledElement
{
  public String text = null;
  public int color = 0xffFFff;

  public ColorTag(ParseContext session){
    super(session);
  }

  @Override
  protected void process(List attributes) {
    if(attributes == null) return;
    int size = attributes.size();
    for (int i = 0; i < size; i++) {
      short code = ((Attribute) attributes.get(i)).code;
      String value = ((Attribute) attributes.get(i)).value;
      switch (code) {
      case 117:
         text = value;
        break;
      // Code 135 sets color to 0x000000 without reading its value, and nothing here sets it back,
      // so one such attribute fixes that colour for the element.
      case 135:
        color = 0x000000;
        break;
      }
    }
  }
}
