/*
 * Reads a parsed element's attributes into a type string, a label, and a width and height in whole
 * units, each with a flag saying whether that size was given absolutely. Sizes are resolved
 * against the context's width or height at the time process runs. A later attribute with the same
 * code overwrites an earlier one, but an absolute flag, once set, is never cleared.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.style.TypeUtil;

import java.util.List;

public class DimensionTag extends StyledElement
{
  public int widthValue;
  public int heightValue;
  public String tagType;
  public String label;
  public boolean widthAbsolute;
  public boolean heightAbsolute;
  
  public DimensionTag(ParseContext paramParseContext)
  {
    super(paramParseContext);
    this.widthValue = 0;
    this.heightValue = 0;
    this.tagType = null;
    this.label = null;
    this.widthAbsolute = false;
    this.heightAbsolute = false;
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
        default: 
          break;
        case 91: 
          this.tagType = str.toLowerCase();
          break;
        case 98: 
          this.label = str;
          break;
        case 101: 
        {
          int k = getContext().getWidth();
          CharStyle localCharStyle = TypeUtil.parseLength(str, true);
          // Kind 1 is taken as-is and marks the width absolute. Kind 2 is scaled by the context
          // width: a value of 50 with a context width of 320 gives (int)(320 * 50 / 100.0) = 160.
          // Any other kind falls back to the full context width. Height follows the same three
          // cases against the context height.
          if (localCharStyle.getKind() == 1)
          {
            this.widthValue = localCharStyle.getValue();
            this.widthAbsolute = true;
          }
          else if (localCharStyle.getKind() == 2)
          {
            this.widthValue = ((int)(k * localCharStyle.getValue() / 100.0D));
          }
          else
          {
            this.widthValue = k;
          }
          break;
        }
        case 102: 
        {
          int k = getContext().getHeight();
          CharStyle localCharStyle = TypeUtil.parseLength(str, true);
          if (localCharStyle.getKind() == 1)
          {
            this.heightValue = localCharStyle.getValue();
            this.heightAbsolute = true;
          }
          else if (localCharStyle.getKind() == 2)
          {
            this.heightValue = ((int)(k * localCharStyle.getValue() / 100.0D));
          }
          else
          {
            this.heightValue = k;
          }
          break;
        }
        }
        i += 1;
      }
    }
  }
}
