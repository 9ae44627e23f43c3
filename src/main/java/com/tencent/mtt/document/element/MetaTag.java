/*
 * Copies meta attributes into public fields; only the url from code 98 is resolved against the
 * session label, while scheme, content and name keep the raw text.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class MetaTag extends StyledElement {
  public String name = null;
  public String content = null;
  public String scheme = null;
  public String url = null;

  public MetaTag(ParseContext session){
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
        this.scheme = value;
        break;
      case 103:
        content = value;
        break;
      // Code 81 feeds name here, whereas BaseUrlTag and GoTag use the same code for the session
      // label and a resolved url.
      case 81:
        name = value;
        break;
      case 98:
        url = UrlUtils.resolve(session.getLabel(), value);
        break;
      }
    }
  }
}
