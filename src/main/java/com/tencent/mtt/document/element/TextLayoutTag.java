/*
 * Reads text alignment and wrapping codes from a parsed element's attributes. align starts at -1,
 * meaning unset, and wrap starts at 30.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class TextLayoutTag extends ElementNode
{
  public short align;
  public short wrap;
  
  public TextLayoutTag(ParseContext paramParseContext)
  {
    super(paramParseContext);
    this.align = -1;
    this.wrap = 30;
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
        case 100: 
          // The boxed Short values are unboxed into the short field. center, right and justify are
          // matched ignoring case, and any other value, including left, gives 8.
          if (((Attribute)paramList.get(i)).value.equalsIgnoreCase("center"))
          {
            this.align = new Short((short)7);
          }
          else if (((Attribute)paramList.get(i)).value.equalsIgnoreCase("right"))
          {
            this.align = new Short((short)10);
          }
          else if (((Attribute)paramList.get(i)).value.equalsIgnoreCase("justify"))
          {
            this.align = new Short((short)12);
          }
          else
          {
            this.align = new Short((short)8);
          }
          break;
        case 113: 
          // Only nowrap, in any case, gives 29; every other value restores the default 30.
          if (((Attribute)paramList.get(i)).value.equalsIgnoreCase("nowrap"))
          {
            this.wrap = 29;
          }
          else
          {
            this.wrap = 30;
          }
          break;
        }
        i += 1;
      }
    }
  }
}
