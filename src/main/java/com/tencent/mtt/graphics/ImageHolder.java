/*
 * Lazily loads and caches a bitmap from either a path or a resource id through the app engine's
 * download manager. It loads again whenever the cached bitmap is absent or recycled. Size queries
 * and isMissing go through getBitmap, so each may trigger a load, and a missing image reports 0 by
 * 0.
 */
package com.tencent.mtt.graphics;

import android.graphics.Bitmap;

import com.tencent.mtt.engine.AppEngine;

public class ImageHolder
{
  private Bitmap bitmap;
  private String path;
  private int resourceId;
  
  public ImageHolder(int paramInt)
  {
    this.resourceId = paramInt;
    this.path = null;
    this.bitmap = null;
  }
  
  public ImageHolder(String paramString)
  {
    this.path = paramString;
    this.resourceId = 0;
    this.bitmap = null;
  }
  
  /**
   * Returns only the path, so it is null for a holder built from a resource id.
   */
  public String getSource()
  {
    return this.path;
  }
  
  public Bitmap getBitmap()
  {
    if ((this.bitmap == null) || (this.bitmap.isRecycled()))
    {
      // A path wins over a resource id, and a resource id of 0 means there is nothing to load.
      if (this.path != null) {
        this.bitmap = AppEngine.getInstance().getDownloadMgr().loadBitmap(this.path);
      } else if (this.resourceId == 0) {
        this.bitmap = null;
      } else {
        this.bitmap = AppEngine.getInstance().getDownloadMgr().loadResourceBitmap(this.resourceId);
      }
    }
    return this.bitmap;
  }
  
  public boolean isMissing()
  {
    return getBitmap() == null;
  }
  
  public int getWidth()
  {
    Bitmap localBitmap = getBitmap();
    if (localBitmap != null) {
      return localBitmap.getWidth();
    }
    return 0;
  }
  
  public int getHeight()
  {
    Bitmap localBitmap = getBitmap();
    if (localBitmap != null) {
      return localBitmap.getHeight();
    }
    return 0;
  }
}
