/*
 * Gathers image attributes: alignment, alt text, a source url resolved against the session label,
 * and a pixel width and height. Codes 101 and 102 are parsed as lengths and queued on commandQueue
 * under keys 58 and 59 instead of being stored; hspace and vspace stay 0 because process never
 * writes them.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.style.TypeUtil;

import java.util.List;

public class ImageTag extends StyledElement{

  public short align = 6; // 11 = top, 9 = middle, 6 = other
  public String alt = null;
  public short hspace = 0;
  public short vspace = 0;

  public String src = null;
  public boolean isPercent = false;
  public int width = -1, height = -1;
  public boolean hasSize = false;

  public ImageTag(ParseContext session){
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
      case 100:
        // Whole words are expected: "top" gives 11, "middle" gives 9, and anything else, such as
        // "bottom", falls back to 6.
        if (value.equalsIgnoreCase("top"))
          align = 11;
        else if (value.equalsIgnoreCase("middle"))
          align = 9;
        else
          align = 6;
        break;
      case 99:
        alt = value;
        break;
      case 98:
        src = UrlUtils.resolve(session.getLabel(), value);
        break;
      case 176:
        width = NumberUtils.parseInt(value, -1);
        // hasSize follows width only: a height alone leaves it false, and a width that comes back
        // as -1, the same number passed as the default, counts as no size.
        if (width != -1)
          hasSize = true;
        break;
      case 177:
        height = NumberUtils.parseInt(value, -1);
        break;
      case 101:
        cs = TypeUtil.parseLength(value, true);
        // Without a queue, these two length attributes have no effect at all.
        if(commandQueue != null) commandQueue.putOrUpdate(58, cs, 1);
        break;
      case 102:
        cs = TypeUtil.parseLength(value, true);
        if(commandQueue != null) commandQueue.putOrUpdate(59, cs, 1);
        break;
      }
    }
  }
}
