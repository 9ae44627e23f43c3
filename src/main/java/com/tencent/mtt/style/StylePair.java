/*
 * Pairs a CharStyle with a boxed Integer, which may be null.
 */
package com.tencent.mtt.style;

public class StylePair
{
  public CharStyle style;
  public Integer value;
  
  public StylePair(CharStyle paramCharStyle, Integer paramInteger)
  {
    this.style = paramCharStyle;
    this.value = paramInteger;
  }
}
