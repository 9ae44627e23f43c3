/*
 * Describes a linked stylesheet: a type code and an href resolved against the session label.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class StyleSheetTag extends StyledElement {
  // type, href
  public short type4 = 0; // 74 = text/css
  public String href = null;

  public StyleSheetTag(ParseContext session){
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
      case 91:
         // Only "text/css", ignoring case, changes type4; any other type leaves the current value,
         // 0 at first, instead of resetting it.
         if(value != null && value.equalsIgnoreCase("text/css"))
           type4 = 74;
        break;
      case 81:
        // With several code-81 attributes, the last resolved href is kept.
        this.href = UrlUtils.resolve(session.getLabel(), value);
        break;
      }
    }
  }
}
