/*
 * Pairs an int start with a CharStyle; both are public and set by the constructor.
 */
package com.tencent.mtt.style;

public class StyleSpan {
   public int start;
   public CharStyle style;
   
   public StyleSpan( int start, CharStyle style )
   {
      this.start = start;
      this.style = style;
   }
}
