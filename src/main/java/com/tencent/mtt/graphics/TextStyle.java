/*
 * Holds a font size and bold and italic state for text. Helpers turn a CharStyle's kind and value
 * into a size and build a string key from the three settings. The font size starts at 14, which is
 * also the base for relative sizes.
 */
package com.tencent.mtt.graphics;

import com.tencent.mtt.style.CharStyle;

public class TextStyle
{
  public boolean bold;
  public int fontSize = 14;
  public boolean italic = false;
  
  public TextStyle()
  {
    this.bold = false;
  }
  
  /**
   * Appends a 1 or a 0 for each flag after the size, so size 14, bold and not italic gives "1410".
   */
  public static String buildKey(int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    return String.valueOf(paramInt).concat(paramBoolean1 ? "1" : "0").concat(paramBoolean2 ? "1" : "0");
  }
  
  public static int computeFontSize(CharStyle paramCharStyle)
  {
    int i;
    // Kind 1 uses the value as the size, kind 2 scales 14 by value over 100 and kind 3 by value
    // over 10, truncating the result: value 150 under kind 2 gives 21, and 110 gives 15. A
    // CharStyle with no attributes reports kind 0 and so gets 14.
    switch (paramCharStyle.getKind())
    {
    case 1: 
      i = paramCharStyle.getValue();
      break;
    case 2: 
      i = (int)(paramCharStyle.getValue() * 14 / 100.0D);
      break;
    case 3: 
      i = (int)(paramCharStyle.getValue() * 14 / 10.0D);
      break;
    default: 
      i = 14;
      break;
    }
    return i;
  }
  
  public void setFontSize(int paramInt)
  {
    this.fontSize = paramInt;
  }
  
  public void setFontSizeFrom(CharStyle paramCharStyle)
  {
    this.fontSize = computeFontSize(paramCharStyle);
  }
  
  public void setBold(boolean paramBoolean)
  {
    this.bold = paramBoolean;
  }
  
  public boolean isBold()
  {
    return this.bold;
  }
  
  public void setItalic(boolean paramBoolean)
  {
    this.italic = paramBoolean;
  }
  
  public boolean isItalic()
  {
    return this.italic;
  }
  
  /**
   * Equal only to another TextStyle with the same size, bold and italic settings.
   */
  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    if ((paramObject instanceof TextStyle))
    {
      TextStyle localTextStyle = (TextStyle)paramObject;
      if ((this.fontSize == localTextStyle.fontSize) && (this.bold == localTextStyle.isBold()) && (this.italic == localTextStyle.isItalic())) {
        return true;
      }
    }
    return false;
  }
}
