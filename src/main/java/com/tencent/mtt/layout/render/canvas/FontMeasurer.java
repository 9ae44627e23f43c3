/*
 * Implements TextMeasurer with one Paint per instance. It also keeps the screen width and height
 * in static fields shared by all instances. The size and style setters change the paint and every
 * measurement reads from it, so the setters must run before measuring text in that style.
 */
package com.tencent.mtt.layout.render.canvas;

import android.graphics.Paint;

import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.TextMeasurer;

public class FontMeasurer extends TextMeasurer
{
  private static int screenHeight;
  private static int screenWidth;
  private Paint paint = new Paint();
  
  public static void setScreenHeight(int paramInt)
  {
    screenHeight = paramInt;
  }
  
  public static int getScreenHeight()
  {
    return screenHeight;
  }
  
  public static void setScreenWidth(int paramInt)
  {
    screenWidth = paramInt;
  }
  
  public static int getScreenWidth()
  {
    return screenWidth;
  }
  
  /**
   * True only for 240 by 320 in either orientation.
   */
  public static boolean isSmallScreen()
  {
    return ((screenWidth == 240) && (screenHeight == 320)) || ((screenWidth == 320) && (screenHeight == 240));
  }
  
  @Override
  public short breakText(String paramString, int paramInt, float[] paramArrayOfFloat)
  {
    return breakTextToWidth(paramString, paramInt, paramArrayOfFloat);
  }
  
  // Breaks at the width limit, moving back to a space within the last 10 characters when possible
  public short breakTextToWidth(String paramString, int paramInt, float[] paramArrayOfFloat)
  {
    // Paint.breakText counts how many leading characters fit within the width and writes their
    // width into the array. That width is left unchanged if the break later moves back to a space.
    short s = (short)this.paint.breakText(paramString, true, paramInt, paramArrayOfFloat);
    try
    {
      // Nothing changes if the whole string fits or the character just before the cut is a space.
      // When s is 0 the substring call throws, and the catch returns 0.
      if ((s < paramString.length()) && (!paramString.substring(s - 1, s).endsWith(" ")))
      {
        for (int i = 0; (i < 10) && (i < s); i++) {
          int j = s - 1 - i;
          if (paramString.substring(j, j + 1).endsWith(" ")) {
            // Returning s - i keeps the space at the end of the first part: "hello world" cut
            // after "hello wo" (s is 8) finds the space at index 5 and returns 6.
            return (short)(s - (short)i);
          }
        }
        return s;
      }
    }
    catch (Exception localException) {}
    return s;
  }
  
  @Override
  public short getTextHeight()
  {
    // Reports the text size as the height, the same value that getTextSize returns.
    return (short)(int)this.paint.getTextSize();
  }
  
  @Override
  public short getTextSize()
  {
    return (short)(int)this.paint.getTextSize();
  }
  
  @Override
  public void measureInto(String paramString, Size paramSize)
  {
    paramSize.width = measureWidth(paramString);
    paramSize.height = getTextSize();
  }
  
  @Override
  public short measureWidth(String paramString)
  {
    return (short)(int)this.paint.measureText(paramString);
  }
  
  @Override
  public void setStyleFlags(boolean paramBoolean1, boolean paramBoolean2)
  {
    // Unlike in CanvasPainter, bold is applied here unconditionally.
    this.paint.setFakeBoldText(paramBoolean1);
    if (paramBoolean2) {
      this.paint.setTextSkewX(-0.25F);
    } else {
      this.paint.setTextSkewX(0.0F);
    }
  }
  
  @Override
  public void setTextSize(int paramInt)
  {
    this.paint.setTextSize(paramInt);
  }
}
