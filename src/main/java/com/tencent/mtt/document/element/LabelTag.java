/*
 * Stores one label string taken from code 93 of the attribute list; other codes are ignored, and
 * with several code-93 entries the last one is kept.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class LabelTag extends StyledElement
{
  public String label = null;

  public LabelTag(ParseContext session) {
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
      case 93:
        label = value;
        break;
      }
    }
  }
}
