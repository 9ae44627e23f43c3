/*
 * Renders a setting row with its label on the left and a fixed dialog icon near the right edge,
 * centred vertically in the row. It carries type code 105 and has no touch handling or expanded
 * rows: onTouchEvent, drawItems, getHeight and isDismissible keep inert results.
 */
package com.tencent.mtt.engine.ui.setting;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.browser.SelectionListener;
import com.tencent.mtt.layout.render.canvas.CanvasPainter;

public class DialogIconItem extends SettingItem
{
    public String title;
    public String summary;
    public String footnote;
    
    public DialogIconItem(int width, int height, SelectionListener listener)  {
        this.type = 105;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }
    
    /**
     * padding is the left text inset and label_dddd is the row's top y. The icon's x is
     * dialog_padding + width - padding - iconWidth - paddingRight, so with width 480, padding 10,
     * a 24-pixel icon, a margin of 15 and an offset of 6 it lands at 437.
     */
    @Override
    public void draw(CanvasPainter canvas, int padding, int label_dddd) {
        Resources res  = AppEngine.getInstance().getContext().getResources();
        int paddingRight  = res.getDimensionPixelSize(R.dimen.setting_item_right_margin);
        int dialog_padding  = res.getDimensionPixelSize(R.dimen.setting_dialog_icon_offset_x);
        
        Drawable ic = (Drawable)res.getDrawable(R.drawable.setting_dialog_icon);
        ic.setBounds(0, 0, ic.getIntrinsicWidth(), ic.getIntrinsicHeight());
        
        canvas.canvas.save();
        canvas.canvas.translate(0 + dialog_padding + (width - padding - ic.getIntrinsicWidth()) - paddingRight, 
                                label_dddd + (height-ic.getIntrinsicHeight())/2);
        ic.draw(canvas.canvas);
        canvas.canvas.restore();
        
        // The clip's right edge is width - padding - iconWidth - 10, which cuts off a long label
        // before it reaches the icon's unshifted slot.
        canvas.canvas.save();
        canvas.canvas.clipRect(0, label_dddd, 
                    width-padding-ic.getIntrinsicWidth()-10, label_dddd+height);
        int textSize = res.getDimensionPixelSize(R.dimen.textsize_15);
        canvas.setColor(0xFF656C74);
        canvas.setTextSize(textSize);
        canvas.drawText(padding, label_dddd + (height - textSize)/2, super.label);
        canvas.canvas.restore();
    }

    @Override
    public byte getType() {
        return -1;
    }

    @Override
    public int getHeight()
    {
        return 0;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event, int top_y) {
        return false;
    }
    @Override
    public void drawItems(CanvasPainter canvas, int padding, int label_dddd, int top_y) {
        
    }

    @Override
    public boolean isDismissible()
    {
        return false;
    }
}
