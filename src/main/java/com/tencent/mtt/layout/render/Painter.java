/*
 * Declares the drawing operations that layout code renders through. They cover clipping with save
 * and restore, plain, aligned and wrapped text, rectangles, lines, images and themed control
 * shapes. They also cover the text size, color and style state that later text draws use.
 * CanvasPainter implements them on an Android Canvas, where paint state set by one call stays in
 * effect for the next.
 */
package com.tencent.mtt.layout.render;

import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.ImageHolder;

public abstract class Painter
{
  /**
   * Packs red, green and blue into one int with no alpha byte: 255,128,0 gives 0xFF8000. No range
   * check is made, so a component above 255 spills into the next one.
   */
  public static int packColor(int paramInt1, int paramInt2, int paramInt3)
  {
    return (paramInt1 << 16) + (paramInt2 << 8) + paramInt3;
  }
  
  public abstract void clipRect(Bounds paramBounds);
  
  public abstract void drawAlignedText(Bounds paramBounds, String paramString, byte paramByte);
  
  public abstract void drawArrow(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte paramByte);
  
  public abstract void drawBadge(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2);
  
  public abstract void drawBox(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean);
  
  public abstract void drawCheckmark(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean);
  
  public abstract void drawDecoration(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte paramByte);
  
  public abstract void drawImageInBounds(int paramInt1, int paramInt2, ImageHolder paramImageHolder, Bounds paramBounds);
  
  public abstract void drawIconBadge(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2);
  
  public abstract void drawLine(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte paramByte);
  
  public abstract void drawRect(Bounds paramBounds, boolean paramBoolean);
  
  public abstract void drawScaledImage(int paramInt1, int paramInt2, ImageHolder paramImageHolder, float paramFloat);
  
  public abstract void drawText(int paramInt1, int paramInt2, String paramString);
  
  public abstract void drawTick(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte paramByte);
  
  public abstract void drawWrappedText(Bounds paramBounds, String paramString, int paramInt1, float paramFloat, int paramInt2);
  
  public abstract int getTextSize();
  
  public abstract void restore();
  
  /**
   * Calls are meant to pair with restore, so a clip set between them ends at the restore.
   */
  public abstract void save();
  
  public abstract void setColor(int paramInt);
  
  public abstract void setStyleFlags(boolean paramBoolean1, boolean paramBoolean2);
  
  public abstract void setTextSize(int paramInt);
  
  public abstract void setUnderline(boolean paramBoolean);
}
