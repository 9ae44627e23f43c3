/*
 * Reads font attributes: size and face are kept in public fields, while a colour is parsed into a
 * CharStyle and queued on the inherited commandQueue under key 31. fontStyle is not touched by
 * process and keeps 0.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.style.TypeUtil;

import java.util.List;

public class FontTag extends StyledElement {
  public int fontSize = 8;
  public String fontFace = null;
  public int fontStyle = 0;

  public FontTag(ParseContext session){
    super(session);
  }

  @Override
  protected void process(List attributes) {
    if(attributes == null) return;
    int size = attributes.size();
    CharStyle cs;
    for (int i = 0; i < size; i++) {
      short code = ((Attribute) attributes.get(i)).code;
      String value = ((Attribute) attributes.get(i)).value;
      switch (code) {
      case 106:
        // The default passed here is 28 (14 * 2), not the field's initial 8, so a size that falls
        // back gives 28, while an element with no size attribute stays at 8.
        fontSize = NumberUtils.parseInt(value, 14 * 2);
        break;
      case 160:
        fontFace = value;
        break;
      case 118:
        cs = TypeUtil.parseColor(value);
        // With no queue, the parsed colour is simply dropped.
        if(commandQueue != null)commandQueue.putOrUpdate(31, cs, 1);
        break;
      }
    }
  }
}
