/*
 * Holds the kind and value for one CharStyle, which creates it and passes itself in as owner.
 */
package com.tencent.mtt.style;

class StyleAttrs
{
  public byte kind;
  final CharStyle owner;
  public int value;
  
  StyleAttrs(CharStyle paramCharStyle)
  {
    this.owner = paramCharStyle;
  }
}
