/*
 * Reads a paragraph alignment from code 100, and its constructor drops the inherited handler.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class ParagraphAlignTag extends StyledElement {

  /**
   * Has no initializer, so it is 0 until a code-100 attribute sets 7, 8, 10 or 12.
   */
  public short align;

  public ParagraphAlignTag(ParseContext session){
    super(session);
    handler = null;
  }

  @Override
  protected void process(List attributes) {
    if(attributes == null) return;
    int size = attributes.size();
    for (int i = 0; i < size; i++) {
      short code = ((Attribute) attributes.get(i)).code;
      String value = ((Attribute) attributes.get(i)).value;
      switch (code) {
      case 100:
        // Full words are expected here, unlike BlockTag's "c" and "r": "center", "right" and
        // "justify" map to 7, 10 and 12, and anything else to 8.
        if (value.equalsIgnoreCase("center"))
          align = 7;
        else if (value.equalsIgnoreCase("right"))
          align = 10;
        else if (value.equalsIgnoreCase("justify"))
          align = 12;
        else
          align = 8;
        break;
      }
    }
  }
}
