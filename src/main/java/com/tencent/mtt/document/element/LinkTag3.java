/*
 * Reads a link's target and title from a parsed element's attributes, keeping some schemes
 * verbatim.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class LinkTag3
  extends ElementNode
{
  public String href;
  public String title = null;
  
  public LinkTag3(ParseContext paramParseContext)
  {
    super(paramParseContext);
    this.href = null;
  }
  
  @Override
  protected void process(List paramList)
  {
    if (paramList != null)
    {
      int j = paramList.size();
      int i = 0;
      while (i < j)
      {
        switch (((Attribute)paramList.get(i)).code)
        {
        default: 
          break;
        case 81: 
          String str = ((Attribute)paramList.get(i)).value;
          // tel: and mailto: are matched ignoring case after trimming, and the wtai prefix is
          // matched case-sensitively after trimming. These keep the untrimmed original string, and
          // every other value is passed through UrlUtils.resolve with session.getLabel().
          if ((str.toLowerCase().trim().startsWith("tel:")) || (str.trim().startsWith("wtai://wp/mc;"))) {
            this.href = str;
          } else if (str.toLowerCase().trim().startsWith("mailto:")) {
            this.href = str;
          } else {
            this.href = UrlUtils.resolve(session.getLabel(), str);
          }
          break;
        case 82: 
          this.title = ((Attribute)paramList.get(i)).value;
        }
        i += 1;
      }
    }
  }
}
