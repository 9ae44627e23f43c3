/*
 * Collects select-control attributes: two boolean flags, a name, a value, two plain strings, and a
 * label resolved against the session label.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class SelectTag extends ElementNode{

  public boolean multiple = false;
  public boolean enabled = true;
  public String name = null;
  public String value = null;

  public String type6 = null;
  public String group = null;
  public String label = null;

public SelectTag(ParseContext session){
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
      case 85:
          // multiple starts false and enabled starts true; in both, only "false", ignoring case,
          // gives false, and any other value gives true.
          if (value.equalsIgnoreCase("false"))
            multiple = false;
          else
            multiple = true;
        break;
      case 86:
          if(value.equalsIgnoreCase("false"))
            enabled = false;
          else
        enabled = true;
        break;
      case 87:
        this.value = value;
        break;
      case 82:
         // A null name is skipped so an earlier one stays; value, type6 and group have no such
         // check and take null as given.
         if(value != null)  {
           this.name = value;
         }
        break;
      case 89:
        type6 = value;
        break;
      case 90:
        group = value;
        break;
      case 88:
         // Although it is stored in label, this value is passed through UrlUtils.resolve, like the
         // url fields of GoTag and ImageTag.
         label = UrlUtils.resolve(session.getLabel(), value);
        break;
      }
    }
  }
}
