/*
 * Holds two same-sized RGB_565 bitmaps behind static soft references, so the garbage collector may
 * reclaim them under memory pressure. ensureSize reallocates both whenever either is missing,
 * recycled or of another size. The getters return whatever the references still hold, which can be
 * null. The instance fields only hold a bitmap briefly inside a method and are cleared before it
 * returns, so the soft references stay the only holders. The public methods synchronize on the one
 * shared instance.
 */
package com.tencent.mtt.engine;

import android.graphics.Bitmap;

import com.tencent.internat.mtt.R;

import java.lang.ref.SoftReference;

public class BitmapCache
{
  private static BitmapCache instance = new BitmapCache();
  /**
   * Static, so every caller shares it; ensureSize replaces it together with secondarySoftRef.
   */
  private static SoftReference primarySoftRef;
  private static SoftReference secondarySoftRef;
  private Bitmap primaryBitmap = null;
  private Bitmap secondaryBitmap = null;

  public static BitmapCache getInstance()
  {
    return instance;
  }

  /**
   * Null or recycled bitmaps fail the check, so a reclaimed bitmap counts as a size mismatch.
   */
  private boolean matchesSize(Bitmap bitmap, int width, int height)
  {
    return (bitmap != null) && (!bitmap.isRecycled()) && (bitmap.getWidth() == width) && (bitmap.getHeight() == height);
  }

  public synchronized Bitmap getPrimaryBitmap()
  {
    if (primarySoftRef != null)
      return (Bitmap)primarySoftRef.get();
    return null;
  }

  public synchronized Bitmap getSecondaryBitmap()
  {
    if (secondarySoftRef != null)
      return (Bitmap)secondarySoftRef.get();
    return null;
  }

  /**
   * Recycles both bitmaps that are still reachable but keeps the references, so the getters can
   * afterwards return recycled bitmaps.
   */
  public synchronized void recycle()
  {
    if (primarySoftRef != null)
      this.primaryBitmap = ((Bitmap)primarySoftRef.get());
    if (secondarySoftRef != null)
      this.secondaryBitmap = ((Bitmap)secondarySoftRef.get());
    if ((this.primaryBitmap != null) && (!this.primaryBitmap.isRecycled()))
    {
      this.primaryBitmap.recycle();
      this.primaryBitmap = null;
    }
    if ((this.secondaryBitmap != null) && (!this.secondaryBitmap.isRecycled()))
    {
      this.secondaryBitmap.recycle();
      this.secondaryBitmap = null;
    }
    this.primaryBitmap = null;
    this.secondaryBitmap = null;
  }

  /**
   * Example: with both bitmaps at 480x800, a request for 480x800 returns early, while a request
   * for 800x480 recycles both and allocates two new ones.
   */
  public synchronized void ensureSize(int width, int height)
  {
    if (primarySoftRef != null)
      this.primaryBitmap = ((Bitmap)primarySoftRef.get());
    if (matchesSize(this.primaryBitmap, width, height))
    {
      if (secondarySoftRef != null)
        this.secondaryBitmap = ((Bitmap)secondarySoftRef.get());
      if (matchesSize(this.secondaryBitmap, width, height))
      {
        this.primaryBitmap = null;
        this.secondaryBitmap = null;
        return;
      }
    }
    this.primaryBitmap = null;
    this.secondaryBitmap = null;
    // Recycling the old pair first frees its pixel memory before the new pair is allocated.
    recycle();
    primarySoftRef = null;
    secondarySoftRef = null;
    try
    {
      this.primaryBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      primarySoftRef = new SoftReference(this.primaryBitmap);
      this.primaryBitmap = null;
      this.secondaryBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      secondarySoftRef = new SoftReference(this.secondaryBitmap);
      this.secondaryBitmap = null;
    }
    catch (OutOfMemoryError error)
    {
      // If allocation fails, a reference not yet replaced stays null, so its getter returns null.
      error.printStackTrace();
      BrowserEngine.getInstance().freeMemory(R.string.oom_tip);
    }
  }
}
