/*
 * Maps a parsed element's attributes onto an alignment code, row and column numbers, and style
 * entries stored in the inherited commandQueue. Length and colour attributes are parsed into
 * CharStyle values and stored with putOrUpdate under fixed keys. They are stored only when
 * commandQueue is non-null; otherwise they are parsed and dropped. Attributes are handled in list
 * order, so a repeated code overwrites the earlier value.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.style.TypeUtil;

import java.util.List;

public class EventTag extends StyledElement
{
  /**
   * Both stay -1 unless a matching attribute is present, and -1 is also the fallback passed to
   * parseInt for them.
   */
  public int rowValue = -1;
  public int colValue = -1;
  public short align = -1;
  
  public EventTag(ParseContext paramParseContext)
  {
    super(paramParseContext);
    this.handler = null;
  }
  
  @Override
  protected void process(List paramList)
  {
    if (paramList != null)
    {
      new CharStyle();
      int j = paramList.size();
      int i = 0;
      while (i < j)
      {
        int k = ((Attribute)paramList.get(i)).code;
        String str = ((Attribute)paramList.get(i)).value;
        switch (k)
        {
        default: 
          break;
        case 100: 
          // Only center, right and justify are matched, ignoring case. Any other value, including
          // left or an empty string, gives 8, while -1 means no alignment attribute was seen.
          if (str.equalsIgnoreCase("center")) {
            this.align = 7;
          } else if (str.equalsIgnoreCase("right")) {
            this.align = 10;
          } else if (str.equalsIgnoreCase("justify")) {
            this.align = 12;
          } else {
            this.align = 8;
          }
          break;
        case 101: 
        {
          CharStyle localCharStyle = TypeUtil.parseLength(str, true);
          if (this.commandQueue != null)
          {
            this.commandQueue.putOrUpdate(58, localCharStyle, 1);
          }
          break;
        }
        case 102: 
        {
          CharStyle localCharStyle = TypeUtil.parseLength(str, true);
          if (this.commandQueue != null)
          {
            this.commandQueue.putOrUpdate(59, localCharStyle, 1);
          }
          break;
        }
        case 135: 
        {
          // Parsed as a colour, unlike the length attributes around it.
          CharStyle localCharStyle = TypeUtil.parseColor(str);
          if (this.commandQueue != null)
          {
            this.commandQueue.putOrUpdate(3, localCharStyle, 1);
          }
          break;
        }
        case 152: 
        {
          CharStyle localCharStyle = TypeUtil.parseLength(str, true);
          if (this.commandQueue != null)
          {
            this.commandQueue.putOrUpdate(29, localCharStyle, 1);
            this.commandQueue.putOrUpdate(27, localCharStyle, 1);
            this.commandQueue.putOrUpdate(30, localCharStyle, 1);
            this.commandQueue.putOrUpdate(28, localCharStyle, 1);
            this.commandQueue.putOrUpdate(19, localCharStyle, 1);
            this.commandQueue.putOrUpdate(22, localCharStyle, 1);
            this.commandQueue.putOrUpdate(20, localCharStyle, 1);
            this.commandQueue.putOrUpdate(21, localCharStyle, 1);
            localCharStyle.setAttributes((byte)1, 1);
            this.commandQueue.putOrUpdate(23, localCharStyle, 1);
            this.commandQueue.putOrUpdate(25, localCharStyle, 1);
            this.commandQueue.putOrUpdate(26, localCharStyle, 1);
            this.commandQueue.putOrUpdate(24, localCharStyle, 1);
          }
          break;
        }
        case 176: 
          this.rowValue = NumberUtils.parseInt(str, -1);
          break;
        case 177: 
          this.colValue = NumberUtils.parseInt(str, -1);
          break;
        }
        i += 1;
      }
    }
  }
}
