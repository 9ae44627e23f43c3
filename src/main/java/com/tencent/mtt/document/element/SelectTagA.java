/*
 * Another select-style element with its own code mapping: code 82 goes to type5, 103 to name, and
 * 112 to value after it is resolved against the session label.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class SelectTagA extends ElementNode{
  public String type5 = null;
  public String name = null;
  public String value = null;
  public boolean multiple = false;
  public SelectTagA(ParseContext session){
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
      case 82:
        this.type5 = value;
        break;
      case 112:
        this.value = UrlUtils.resolve(session.getLabel(), value);
        break;
      case 103:
        name = value;
        break;
      case 131:
        // Code 131 sets multiple whatever its value is, so even "false" turns it on, and nothing
        // here turns it off.
        multiple = true;
        break;
      }
    }
  }
}
