/*
 * Collects optional styling for a run of text: a flags int, a kind and value pair held in a lazily
 * created StyleAttrs, an Indent and a text string. The getters return 0 for kind and value when no
 * attributes were set. TextStyle.computeFontSize treats that 0 kind as the default size.
 */
package com.tencent.mtt.style;

import com.tencent.mtt.graphics.Indent;

public class CharStyle
{
  private StyleAttrs attributes;
  private int flags = 0;
  private Indent indent;
  private String text;
  
  public String getText()
  {
    return this.text;
  }
  
  public void setAttributes(byte paramByte, int paramInt)
  {
    if (this.attributes == null) {
      this.attributes = new StyleAttrs(this);
    }
    this.attributes.kind = paramByte;
    this.attributes.value = paramInt;
  }
  
  public void setFlags(int paramInt)
  {
    this.flags = paramInt;
  }
  
  public void setText(String paramString)
  {
    this.text = paramString;
  }
  
  public void setIndentEnabled(boolean paramBoolean)
  {
    // Does nothing until setIndent has created the indent, so call setIndent first.
    if (this.indent != null) {
      this.indent.enabled = paramBoolean;
    }
  }
  
  public void setIndent(int paramInt)
  {
    if (this.indent == null) {
      this.indent = new Indent();
    }
    // Each call resets enabled to false, so setIndentEnabled must come after it.
    this.indent.amount = paramInt;
    this.indent.enabled = false;
  }
  
  /**
   * True once any field has been set, even when setAttributes was given a zero kind and value.
   */
  public boolean hasStyle()
  {
    return (this.flags != 0) || (this.attributes != null) || (this.text != null) || (this.indent != null);
  }
  
  public int getFlags()
  {
    return this.flags;
  }
  
  public byte getKind()
  {
    if (this.attributes == null) {
      return 0;
    }
    return this.attributes.kind;
  }
  
  public int getValue()
  {
    if (this.attributes == null) {
      return 0;
    }
    return this.attributes.value;
  }
  
  public Indent getIndent()
  {
    return this.indent;
  }
}
