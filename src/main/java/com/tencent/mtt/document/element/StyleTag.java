/*
 * Turns style attributes into CharStyle entries on the inherited commandQueue and keeps three
 * colour-like values in fields. Each case parses one value and, when a queue exists, queues it
 * under one or more fixed keys; some cases also copy cs.getValue() into textColor, linkColor or
 * backColor.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.style.TypeUtil;

import java.util.List;

public class StyleTag extends StyledElement{
  public int textColor;
  public int backColor;
  /**
   * linkColor starts at 2, while textColor and backColor start at 0; each changes only when its
   * own code appears.
   */
  public int linkColor = 2;

  public StyleTag(ParseContext session){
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
      // Code 135 is parsed as a colour. The other codes here use parseLength(value, true).
      case 135:
        cs = TypeUtil.parseColor(value);
        // Without a queue, code 135 has no effect, since nothing is stored in a field for it.
        if(this.commandQueue != null) this.commandQueue.putOrUpdate(3, cs, 1);
        break;
      case 101:
        cs = TypeUtil.parseLength(value, true);
        if(this.commandQueue != null) this.commandQueue.putOrUpdate(58, cs, 1);
        break;
      case 102:
        cs = TypeUtil.parseLength(value, true);
        if(this.commandQueue != null) this.commandQueue.putOrUpdate(59, cs, 1);
        break;
      case 152:
        // the same style is applied to commands 19 to 30
        cs = TypeUtil.parseLength(value, true);
        // textColor is read only after setFlags and setIndent have been applied to the same
        // object.
        cs.setFlags(2147483499);
        cs.setIndent(0x808080);
        textColor = cs.getValue();
        if(this.commandQueue != null) {
          // The same cs reference is passed to all twelve calls, not a separate object per key.
          this.commandQueue.putOrUpdate(27, cs, 1);
          this.commandQueue.putOrUpdate(28, cs, 1);
          this.commandQueue.putOrUpdate(29, cs, 1);
          this.commandQueue.putOrUpdate(30, cs, 1);
          this.commandQueue.putOrUpdate(19, cs, 1);
          this.commandQueue.putOrUpdate(20, cs, 1);
          this.commandQueue.putOrUpdate(21, cs, 1);
          this.commandQueue.putOrUpdate(22, cs, 1);
          this.commandQueue.putOrUpdate(23, cs, 1);
          this.commandQueue.putOrUpdate(24, cs, 1);
          this.commandQueue.putOrUpdate(25, cs, 1);
          this.commandQueue.putOrUpdate(26, cs, 1);
        }
        break;
      case 181:
        cs = TypeUtil.parseLength(value, true);
        // Queued under key 70, and then its value is copied into linkColor whether or not a queue
        // exists.
        if(this.commandQueue != null) this.commandQueue.putOrUpdate((int)70, cs, (int)1);
        linkColor = cs.getValue();
        break;
      case 188:
        // Background is only stored in the field; nothing is queued for code 188, so a missing
        // commandQueue does not affect it.
        backColor = TypeUtil.parseLength(value, true).getValue();
        break;
      }
    }
  }
}
