/*
 * Implements Painter on an Android Canvas with one shared Paint whose settings persist between
 * calls. setColor, setTextSize, setStyleFlags and setUnderline change that paint, and the draw
 * methods also leave their style, anti-alias and, in theme mode 2, color behind. Themed shapes
 * come from static WebTheme fields: the patch-based ones are stretched to a Rect built from x, y,
 * width and height, and the badge bitmaps are drawn unscaled at x, y. drawAlignedText and
 * drawWrappedText wrap their clips in their own save and restore, while a clip from clipRect lasts
 * until the caller's restore.
 */
package com.tencent.mtt.layout.render.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tencent.mtt.device.DeviceFlags;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.ImageHolder;
import com.tencent.mtt.layout.render.Painter;

public class CanvasPainter
  extends Painter
{
  public Canvas canvas;
  /**
   * Used by every draw call except drawWrappedText, which builds its own TextPaint.
   */
  private Paint paint;
  
  public CanvasPainter(Canvas paramCanvas)
  {
    this.canvas = paramCanvas;
    this.paint = new Paint();
  }
  
  // Applies the translucent paint settings used in theme mode 2
  private void applyPaintDefaults()
  {
    // Color 0 with alpha 128 stays on the shared paint after the shape is drawn, so later text or
    // rectangles use it too unless setColor runs first.
    if (WebTheme.themeMode == 2)
    {
      this.paint.setColor(0);
      this.paint.setAlpha(128);
      this.paint.setFilterBitmap(true);
    }
  }
  
  @Override
  public void clipRect(Bounds paramBounds)
  {
    // Converts x, y, width and height to left, top, right and bottom, and the canvas intersects
    // this with its current clip.
    this.canvas.clipRect(new Rect(paramBounds.getX(), paramBounds.getY(), paramBounds.getX() + paramBounds.getWidth(), paramBounds.getY() + paramBounds.getHeight()));
  }
  
  @Override
  public void drawAlignedText(Bounds paramBounds, String paramString, byte paramByte)
  {
    if ((paramBounds == null) || (paramString == null)) {
      return;
    }
    // The subtraction binds before the shift, so the text is centered vertically: y 10, height 30
    // and text size 14 give 18.
    int j = paramBounds.getY() + (paramBounds.getHeight() - getTextSize() >> 1);
    int i = paramBounds.getX();
    this.paint.measureText(paramString);
    // Alignment 1 centers the text and 2 right-aligns it using the measured width, while any other
    // value keeps it at the left edge: width 100 and text width 40 give offsets of 30 and 60.
    switch (paramByte)
    {
    case 1: 
      i += paramBounds.getWidth() - (int)this.paint.measureText(paramString) >> 1;
      break;
    case 2: 
      i += paramBounds.getWidth() - (int)this.paint.measureText(paramString);
      break;
    default: 
      break;
    }
    // The clip keeps overlong text inside the bounds, and the restore below undoes it.
    this.canvas.save();
    this.canvas.clipRect(paramBounds.getX(), paramBounds.getY(), paramBounds.getRight(), paramBounds.getBottom());
    drawText(i, j, paramString);
    this.canvas.restore();
  }
  
  @Override
  public void drawArrow(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte paramByte)
  {
    applyPaintDefaults();
    Rect localRect = new Rect(paramInt1, paramInt2, paramInt1 + paramInt3, paramInt2 + paramInt4);
    // A value of 1 picks the pressed button patch, 2 picks the hover patch, and any other value
    // picks the plain button patch.
    switch (paramByte)
    {
    default: 
      WebTheme.buttonNinePatch.setBounds(localRect);
      WebTheme.buttonNinePatch.draw(this.canvas);
      return;
    case 1: 
      WebTheme.buttonDownNinePatch.setBounds(localRect);
      WebTheme.buttonDownNinePatch.draw(this.canvas);
      return;
    case 2: 
      WebTheme.buttonHoverNinePatch.setBounds(localRect);
      WebTheme.buttonHoverNinePatch.draw(this.canvas);
      return;
    }
  }
  
  @Override
  public void drawBadge(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    applyPaintDefaults();
    this.canvas.drawBitmap(WebTheme.checkboxBitmap, paramInt1, paramInt2, this.paint);
    // The first flag draws the raw bitmap over the base bitmap at the same spot.
    if (paramBoolean1) {
      this.canvas.drawBitmap(WebTheme.checkboxRawBitmap, paramInt1, paramInt2, this.paint);
    }
  }
  
  @Override
  public void drawBox(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean)
  {
    applyPaintDefaults();
    Rect localRect = new Rect(paramInt1, paramInt2, paramInt1 + paramInt3, paramInt2 + paramInt4);
    if (paramBoolean)
    {
      WebTheme.fileLightNinePatch.setBounds(localRect);
      WebTheme.fileLightNinePatch.draw(this.canvas);
      return;
    }
    WebTheme.fileNinePatch.setBounds(localRect);
    WebTheme.fileNinePatch.draw(this.canvas);
  }
  
  @Override
  public void drawCheckmark(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean)
  {
    applyPaintDefaults();
    Rect localRect = new Rect(paramInt1, paramInt2, paramInt1 + paramInt3, paramInt2 + paramInt4);
    // The same light-or-plain choice as drawBox, using the input patches.
    if (paramBoolean)
    {
      WebTheme.inputLightNinePatch.setBounds(localRect);
      WebTheme.inputLightNinePatch.draw(this.canvas);
      return;
    }
    WebTheme.inputNinePatch.setBounds(localRect);
    WebTheme.inputNinePatch.draw(this.canvas);
  }
  
  @Override
  public void drawDecoration(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte paramByte)
  {
    applyPaintDefaults();
    Rect localRect = new Rect(paramInt1, paramInt2, paramInt1 + paramInt3, paramInt2 + paramInt4);
    // The same mapping as drawArrow, except that the default draws the more patch.
    switch (paramByte)
    {
    default: 
      WebTheme.moreNinePatch.setBounds(localRect);
      WebTheme.moreNinePatch.draw(this.canvas);
      return;
    case 1: 
      WebTheme.buttonDownNinePatch.setBounds(localRect);
      WebTheme.buttonDownNinePatch.draw(this.canvas);
      return;
    case 2: 
      WebTheme.buttonHoverNinePatch.setBounds(localRect);
      WebTheme.buttonHoverNinePatch.draw(this.canvas);
      return;
    }
  }
  
  @Override
  public void drawImageInBounds(int paramInt1, int paramInt2, ImageHolder paramImageHolder, Bounds paramBounds)
  {
    if ((paramImageHolder == null) || (paramImageHolder.getBitmap() == null)) {
      return;
    }
    applyPaintDefaults();
    this.paint.setFilterBitmap(true);
    // Only the width and height of the bounds are used; the whole bitmap is stretched to that size
    // at the given x and y.
    this.canvas.drawBitmap(paramImageHolder.getBitmap(), null, new Rect(paramInt1, paramInt2, paramBounds.getWidth() + paramInt1, paramBounds.getHeight() + paramInt2), this.paint);
  }
  
  @Override
  public void drawIconBadge(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    applyPaintDefaults();
    this.canvas.drawBitmap(WebTheme.radioBitmap, paramInt1, paramInt2, this.paint);
    // The same overlay rule as drawBadge, using the radio bitmaps.
    if (paramBoolean1) {
      this.canvas.drawBitmap(WebTheme.radioRawBitmap, paramInt1, paramInt2, this.paint);
    }
  }
  
  @Override
  public void drawLine(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte paramByte)
  {
    // Leaves the shared paint in stroke style.
    this.paint.setStyle(Paint.Style.STROKE);
    this.canvas.drawLine(paramInt1, paramInt2, paramInt3, paramInt4, this.paint);
  }
  
  @Override
  public void drawRect(Bounds paramBounds, boolean paramBoolean)
  {
    // Anti-alias is switched off before drawing; true fills the rectangle and false draws its
    // outline.
    this.paint.setAntiAlias(false);
    if (paramBoolean) {
      this.paint.setStyle(Paint.Style.FILL);
    } else {
      this.paint.setStyle(Paint.Style.STROKE);
    }
    this.canvas.drawRect(new Rect(paramBounds.getX(), paramBounds.getY(), paramBounds.getX() + paramBounds.getWidth(), paramBounds.getY() + paramBounds.getHeight()), this.paint);
  }
  
  @Override
  public void drawScaledImage(int paramInt1, int paramInt2, ImageHolder paramImageHolder, float paramFloat)
  {
    if ((paramImageHolder == null) || (paramImageHolder.getBitmap() == null)) {
      return;
    }
    applyPaintDefaults();
    this.paint.setFilterBitmap(true);
    // The target is the image's own size times the factor, truncated: a 100 by 50 image at 1.5
    // covers 150 by 75.
    this.canvas.drawBitmap(paramImageHolder.getBitmap(), null, new Rect(paramInt1, paramInt2, (int)(paramImageHolder.getWidth() * paramFloat) + paramInt1, (int)(paramImageHolder.getHeight() * paramFloat) + paramInt2), this.paint);
  }
  
  @Override
  public void drawText(int paramInt1, int paramInt2, String paramString)
  {
    this.paint.setAntiAlias(true);
    this.paint.setTextAlign(Paint.Align.LEFT);
    this.paint.setStyle(Paint.Style.FILL);
    Paint.FontMetricsInt localFontMetricsInt = this.paint.getFontMetricsInt();
    // y is treated as the top of the text, so the baseline is y plus the text size minus the
    // descent plus 2: size 14, descent 4 and y 20 give 32.
    this.canvas.drawText(paramString, paramInt1, 2.0F + (paramInt2 + this.paint.getTextSize() - localFontMetricsInt.descent), this.paint);
    // Anti-alias is on only for this draw, so shapes drawn afterward see it off.
    this.paint.setAntiAlias(false);
  }
  
  @Override
  public void drawTick(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte paramByte)
  {
    applyPaintDefaults();
    Rect localRect = new Rect(paramInt1, paramInt2, paramInt1 + paramInt3, paramInt2 + paramInt4);
    switch (paramByte)
    {
    case 1: 
    case 2: 
      WebTheme.selectLightNinePatch.setBounds(localRect);
      WebTheme.selectLightNinePatch.draw(this.canvas);
      return;
    default: 
      WebTheme.selectNinePatch.setBounds(localRect);
      WebTheme.selectNinePatch.draw(this.canvas);
      return;
    }
  }
  
  @Override
  public void drawWrappedText(Bounds paramBounds, String paramString, int paramInt1, float paramFloat, int paramInt2)
  {
    if ((paramBounds == null) || (paramString == null)) {
      return;
    }
    // A fresh TextPaint on each call means the shared paint's color, size and style flags do not
    // affect this text. The color is forced opaque, and the float is the line-spacing multiplier.
    TextPaint localTextPaint = new TextPaint();
    localTextPaint.setTextSize(paramInt1);
    localTextPaint.setAntiAlias(true);
    localTextPaint.setColor(0xFF000000 | paramInt2);
    // Lines wrap at the bounds width. The layout is drawn from the translated origin and clipped
    // to the height, so lines past the bottom are cut off.
    StaticLayout localStaticLayout = new StaticLayout(paramString, localTextPaint, paramBounds.getWidth(), Layout.Alignment.ALIGN_NORMAL, paramFloat, 0.0F, false);
    this.canvas.save();
    this.canvas.translate(paramBounds.getX(), paramBounds.getY());
    this.canvas.clipRect(new Rect(0, 0, paramBounds.getWidth(), paramBounds.getHeight()));
    localStaticLayout.draw(this.canvas);
    this.canvas.restore();
  }
  
  @Override
  public int getTextSize()
  {
    return (int)this.paint.getTextSize();
  }
  
  @Override
  public void restore()
  {
    this.canvas.restore();
  }
  
  @Override
  public void save()
  {
    this.canvas.save();
  }
  
  @Override
  public void setColor(int paramInt)
  {
    // Sets the alpha byte to 255, so 0x336699 becomes 0xFF336699 and output from Painter.packColor
    // can be passed straight in.
    this.paint.setColor(0xFF000000 | paramInt);
  }
  
  @Override
  public void setStyleFlags(boolean paramBoolean1, boolean paramBoolean2)
  {
    // When fake bold is disabled on the device, the paint keeps its previous bold state. Italic is
    // drawn by skewing text by -0.25 and is cleared by setting the skew back to 0.
    if (!DeviceFlags.fakeBoldDisabled) {
      this.paint.setFakeBoldText(paramBoolean1);
    }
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
  
  @Override
  public void setUnderline(boolean paramBoolean)
  {
    this.paint.setUnderlineText(paramBoolean);
  }
}
