/*
 * Holds an indent amount and an on/off flag, which default to 0 and on; two indents are equal when
 * both fields match.
 */
package com.tencent.mtt.graphics;

public class Indent
{
  public int amount = 0;
  public boolean enabled = true;
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    Indent localIndent = (Indent)paramObject;
    return (this.amount == localIndent.amount) && (this.enabled == localIndent.enabled);
  }
}
