/*
 * Receives a speed-dial bitmap, possibly null, and its name; the longer form adds the default-icon
 * flag.
 */
package com.tencent.mtt.engine.config2;

import android.graphics.Bitmap;

public interface BitmapCallback
{
    public void onBitmapReady(Bitmap bitmap, String name);
    
    public void onBitmapReady(Bitmap bitmap, String name, boolean isDefault);
}
