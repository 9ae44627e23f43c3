/*
 * Holds an optional pixel size: the constructor clears the inherited handler and sets width and
 * height to -1, and process fills them from codes 176 and 177.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;

import java.util.List;

public class SizeTag extends StyledElement {

  public int width, height;
  public boolean hasSize;

  public SizeTag(ParseContext session){
    super(session);
    handler = null;
    width = -1;
    height = -1;
    hasSize = false;
  }

  @Override
  protected void process(List attributes) {
    if(attributes == null) return;
    int size = attributes.size();
    for (int i = 0; i < size; i++) {
      short code = ((Attribute) attributes.get(i)).code;
      String value = ((Attribute) attributes.get(i)).value;
      switch (code) {
      case 176: // width
        this.width = NumberUtils.parseInt(value, -1);
        // hasSize is raised by width alone; a height without a width leaves it false, as does a
        // width that comes back as -1.
        if(width != -1) hasSize = true;
        break;
      case 177: // height
        this.height = NumberUtils.parseInt(value, -1);
        break;
      }
    }
  }
}
