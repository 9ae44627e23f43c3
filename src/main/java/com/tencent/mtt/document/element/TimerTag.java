/*
 * Maps a type attribute, code 91, to an event code; only "ontimer" and "onenterforward", ignoring
 * case, change event from its default of 18.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class TimerTag extends ElementNode {
  // event: 18 = default, 62 = onenterforward, 63 = ontimer
  public short event = 18;

  public TimerTag(ParseContext session) {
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
      case 91:
          // An unrecognised type leaves event as it was, so a later unknown value does not undo an
          // earlier match.
          if (value.equalsIgnoreCase("ontimer"))
            event = 63;
          else if (value.equalsIgnoreCase("onenterforward"))
            event = 62;
        break;
      }
    }
  }

}
