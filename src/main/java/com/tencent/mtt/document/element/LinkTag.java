/*
 * Keeps a link's href and title exactly as the attributes give them; a later attribute with the
 * same code overwrites an earlier one.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class LinkTag extends ElementNode
{ // link target: href, title
  public String href = null;
  public String title = null;

  public LinkTag(ParseContext session){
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
      case 83:
        // stored as given, not resolved against the base url
        this.href = value;
         break;
      // There is no null check, so a null value clears a title set earlier in the same list.
      case 84:
        this.title = value;
        break;
      }
    }
  }
}
