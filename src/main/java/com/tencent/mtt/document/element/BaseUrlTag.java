/*
 * Records a base value from the element's attributes into the shared parse session: process scans
 * the list and copies the value of code 81 into session.label.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class BaseUrlTag extends StyledElement {

  public BaseUrlTag(ParseContext session){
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
         case 81:
           // A null value is skipped, so an earlier label stays; with several code-81 attributes,
           // the last non-null one wins.
           if (value != null) {
             session.label = value;
           }
          break;
      }
    }
  }
}
