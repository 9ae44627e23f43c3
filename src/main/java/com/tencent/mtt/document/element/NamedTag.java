/*
 * Takes a name and a numeric size from a parsed element's attributes, ignoring every other code.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;

import java.util.List;

public class NamedTag
  extends ElementNode
{
  public String name = null;
  public int size = 0;
  
  public NamedTag(ParseContext paramParseContext)
  {
    super(paramParseContext);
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
        short s = ((Attribute)paramList.get(i)).code;
        String str = ((Attribute)paramList.get(i)).value;
        switch (s)
        {
        case 103: 
          // The fallback passed here is 0, the same as the initial size, so a zero size and an
          // unset one look alike.
          this.size = NumberUtils.parseInt(str, 0);
          break;
        case 92: 
          this.name = str;
        }
        i += 1;
      }
    }
  }
}
