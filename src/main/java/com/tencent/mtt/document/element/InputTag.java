/*
 * Collects form-control attributes into public fields: a type code, an optional pixel size, a
 * name, and a display value looked up through ResourceStrings rather than kept raw.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.ResourceStrings;

import java.util.List;

public class InputTag extends StyledElement
{
  public short type3 = 64; // 72 = submit, 71 = reset, 64 = other
  public int width = -1, height = -1;
  public boolean hasSize = false;

  public String name = null;
  public String value = null;

  public InputTag(ParseContext session) {
    super(session);
  }

  @Override
  protected void process(List attributes) {
    if(attributes == null) return;
    int size = attributes.size();
    for (int i = 0; i < size; i++) {
      short code = ((Attribute) attributes.get(i)).code;
      // This local value shadows the field of the same name, which is why the field is written
      // through this.value below.
      String value = ((Attribute) attributes.get(i)).value;
      switch (code) {
      case 91:
        // Only submit and reset are told apart; every other type, such as text or checkbox, maps
        // to 64.
        if (value.equalsIgnoreCase("submit")) {
          type3 = 72;
        } else if (value.equalsIgnoreCase("reset")) {
          type3 = 71;
        } else {
          type3 = 64;
        }
        break;
      case 176:// width
        width = NumberUtils.parseInt(value, -1);
        // hasSize depends on width alone; height is stored but never sets it.
        if(width != -1) hasSize = true;
        break;
      case 177:// height
        height = NumberUtils.parseInt(value, -1);
        break;
      case 92:
        this.name = value;
        break;
      case 103:
        this.value = ResourceStrings.get(value);
        break;
      }
    }
  }
}
