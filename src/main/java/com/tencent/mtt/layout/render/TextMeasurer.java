/*
 * Declares the text-measuring operations that layout uses alongside Painter: size and style
 * settings, the width and size of a single string, and breaking a string at a pixel width.
 */
package com.tencent.mtt.layout.render;

import com.tencent.mtt.graphics.Size;

public abstract class TextMeasurer
{
  public abstract short breakText(String paramString, int paramInt, float[] paramArrayOfFloat);
  
  public abstract short getTextHeight();
  
  public abstract short getTextSize();
  
  public abstract void measureInto(String paramString, Size paramSize);
  
  public abstract short measureWidth(String paramString);
  
  public abstract void setStyleFlags(boolean paramBoolean1, boolean paramBoolean2);
  
  public abstract void setTextSize(int paramInt);
}
