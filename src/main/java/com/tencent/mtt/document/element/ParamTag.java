/*
 * Holds a name/value pair from codes 92 and 103; the loop variable value shadows the field, so the
 * field is written as this.value.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class ParamTag extends ElementNode
{ // name, value
  public String name = null;
  public String value = null;

  public ParamTag(ParseContext session) {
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
      // Neither case checks for null, and a later duplicate overwrites an earlier one.
      case 92:
         name = value;
          break;
      case 103:
        this.value = value;
        break;
      }
    }
  }

}
