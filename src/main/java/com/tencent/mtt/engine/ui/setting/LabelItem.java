/*
 * Draws a single setting row that holds only its label, in red, with type code 106; it has no
 * icon, touch handling or expanded rows, and getHeight reports 0.
 */
package com.tencent.mtt.engine.ui.setting;

import android.content.res.Resources;
import android.view.MotionEvent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.browser.SelectionListener;
import com.tencent.mtt.layout.render.canvas.CanvasPainter;

public class LabelItem extends SettingItem
{

    public LabelItem(int width, int height, SelectionListener listener)
    {
        this.type = 106;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }
    
    /**
     * padding is the left inset and label_dddd the row top. The text's y is label_dddd + (height -
     * textSize) / 2, so in a 60-pixel row, 20-pixel text starts 20 pixels below the top. The clip
     * ends 10 pixels before width - padding.
     */
    @Override
    public void draw(CanvasPainter canvas, int padding, int label_dddd)
    {
        canvas.canvas.save();
        canvas.canvas.clipRect(0, label_dddd, width - padding - 10, label_dddd + height);
        Resources r = AppEngine.getInstance().getContext().getResources();
        int textSize = r.getDimensionPixelSize(R.dimen.textsize_15);
        canvas.setColor(0xFFFF0000);
        canvas.setTextSize(textSize);
        canvas.drawText(padding, label_dddd + (height - textSize) / 2, super.label);
        canvas.canvas.restore();
    }

    
    @Override
    public void drawItems(CanvasPainter canvas, int padding, int label_dddd, int top_y)
    {
        
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent event, int top_y)
    {
        return false;
    }

    
    @Override
    public int getHeight()
    {
        return 0;
    }

    
    @Override
    public byte getType()
    {
        return -1;
    }

    
    @Override
    public boolean isDismissible()
    {
        return false;
    }

}
