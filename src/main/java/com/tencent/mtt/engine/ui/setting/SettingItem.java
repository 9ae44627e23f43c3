/*
 * Base setting row whose defaults the subclasses override: draw paints the collapsed row,
 * drawItems the expanded rows, onTouchEvent handles presses, and getHeight gives the expanded
 * height. The type field defaults to 100, while getType returns -1 here.
 */
package com.tencent.mtt.engine.ui.setting;

import android.view.MotionEvent;

import com.tencent.mtt.engine.browser.SelectionListener;
import com.tencent.mtt.layout.render.canvas.CanvasPainter;

public class SettingItem {
    public int width;
    public int height;
    public String label;
    public int padding;
    public SettingItem parent = null;
    public int top;
    public SelectionListener listener;
    
    public byte getType() {
        return -1;
    }
    
    public byte type = 100;
    
    public boolean onTouchEvent(MotionEvent event, int offsetX) {
        return false;
    }
    
    public int getHeight() {
        return 0;
    }
    
    public void drawItems(CanvasPainter canvas, int left, int right, int top) {
    }
    
    public void draw(CanvasPainter canvas, int top,int height) {
    }
    
    public boolean isDismissible() {
        return false;
    }
    
    public void onClick() {
    }
}
