/*
 * Draws an on/off setting row: the label on the left and, on the right, a two-part track with a
 * knob and an on or off caption. state holds 0 for off and 1 for on. setState writes it directly,
 * while getType flips it on each call and returns the new value, which is how a click reported by
 * a group toggles the switch. It has no touch handling or expanded content of its own.
 */
package com.tencent.mtt.engine.ui.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.browser.SelectionListener;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.layout.render.canvas.CanvasPainter;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;

public class SwitchItem extends SettingItem
{
    /**
     * 0 draws as off and 1 as on; any other value draws only the two backgrounds, sized as for
     * off.
     */
    public byte state;
    public String hint;
    
    /**
     * The captions are looked up once, when the class is initialised, not on each draw.
     */
    private static String onLabel = ResourceStrings.getString(R.string.setting_on);
    private static String offLabel = ResourceStrings.getString(R.string.setting_off);
    
    public SwitchItem(int width, int height, SelectionListener listener) {
        this.type = 104;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }
    
    @Override
    public void draw(CanvasPainter canvas, int padding, int label_dddd) {
        Drawable top, middle, bottom;
        int length;
        
        
        Context context = AppEngine.getInstance().getContext();
        
        Resources res = context.getResources();
        
        int paddingRight  = res.getDimensionPixelSize(R.dimen.setting_item_right_margin) - 1;
        
        int switchWidth = res.getDimensionPixelSize(R.dimen.setting_switch_item_width);

        int widthEx = res.getDimensionPixelSize(R.dimen.setting_switch_item_normal_ex_width);

        // The label is clipped at width - padding - 2 * switchWidth - 2 and stops 10 pixels above
        // the row's bottom.
        int labelwidth = width - padding - switchWidth*2-2;
                             
        canvas.canvas.save();
        canvas.canvas.clipRect(0, label_dddd, labelwidth, 
                    label_dddd+height-10);
        int textSize = res.getDimensionPixelSize(R.dimen.textsize_15);
        canvas.setColor(0xFF656C74);
        canvas.setTextSize(textSize);
        canvas.drawText(padding, label_dddd + (height - textSize)/2, super.label);
        canvas.canvas.restore();
        
       //draw text 
        textSize = res.getDimensionPixelSize(R.dimen.textsize_15);
        canvas.setTextSize(textSize);
        
        // The on and off backgrounds split a track of 2 * switchWidth, with the on part at the
        // left and the off part right-aligned. With switchWidth 40 and widthEx 5, state 1 gives on
        // 45 and off 35 pixels, and state 0 gives on 35 and off 45.
        top = res.getDrawable(R.drawable.setting_switch_on_bg);
        top.setBounds(0, 0, state == 1 ? switchWidth + widthEx : switchWidth - widthEx, top.getIntrinsicHeight());
        canvas.canvas.save();
        canvas.canvas.translate(width-padding-switchWidth*2-paddingRight, label_dddd + (height - top.getIntrinsicHeight()) / 2);
        top.draw(canvas.canvas);
        canvas.canvas.restore();

        top = res.getDrawable(R.drawable.setting_switch_off_bg);
        top.setBounds(0, 0, state == 1 ? switchWidth - widthEx : switchWidth + widthEx, top.getIntrinsicHeight());
        canvas.canvas.save();
        canvas.canvas.translate(width - padding - (state == 1 ? switchWidth - widthEx : switchWidth + widthEx) - paddingRight, label_dddd + (height - top.getIntrinsicHeight()) / 2);
        top.draw(canvas.canvas);
        canvas.canvas.restore();
        
        
        // Off: the knob, switchWidth + widthEx wide, covers the left of the track, and the off
        // caption is centred over the exposed right part.
        if (state == 0) {
            middle = res.getDrawable(R.drawable.setting_switch_off);
            middle.setBounds(0, 0, switchWidth + widthEx, middle.getIntrinsicHeight());
            canvas.canvas.save();
            canvas.canvas.translate(width-padding-switchWidth*2-paddingRight, label_dddd + (height - middle.getIntrinsicHeight()) / 2);
            middle.draw(canvas.canvas);
            canvas.canvas.restore();
            
            TextMeasurer measure = new FontMeasurer();
            measure.setTextSize(textSize);
            
            //measure
            length = measure.measureWidth(offLabel);
            canvas.setColor(0xffffffff);
            // The centring offset is (part width - caption width) / 2; with a 45-pixel part and a
            // 25-pixel caption, the caption starts 10 pixels in.
            canvas.drawText(width-padding-(switchWidth+widthEx)+((switchWidth+widthEx)-length)/2-paddingRight, label_dddd +  (height - textSize)/2, offLabel);

        } else if (state == 1) {
            // On: the knob is right-aligned and the on caption is centred over the left part,
            // mirroring the off layout.
            bottom = res.getDrawable(R.drawable.setting_switch_on);
            bottom.setBounds(0, 0, switchWidth + widthEx, bottom.getIntrinsicHeight());
            canvas.canvas.save();
            canvas.canvas.translate(width-padding-(switchWidth+widthEx) - paddingRight, label_dddd + (height - bottom.getIntrinsicHeight()) / 2);
            bottom.draw(canvas.canvas);
            canvas.canvas.restore();
            
            TextMeasurer measure = new FontMeasurer();
            measure.setTextSize(textSize);
            
            //measure
            length = measure.measureWidth(onLabel);
            canvas.setColor(0xffffffff);
            canvas.drawText(width-padding-switchWidth*2+((switchWidth+widthEx)-length)/2-paddingRight, label_dddd + (height - textSize)/2, onLabel);
        }
    }
    
    @Override
    public void drawItems(CanvasPainter canvas, int padding, int label_dddd, int top_y) {
        
    }

    public void setState(boolean checked)
    {
        state = checked?(byte)1:(byte)0;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event, int top_y) {
        return false;
    }
    
    /**
     * Each call toggles state, so two calls restore the original value; the toggled value is
     * returned as the type.
     */
    @Override
    public byte getType() {
        if(state == 0) state = 1;
        else state = 0;
        
        return state;
    }

    @Override
    public int getHeight()
    {
        return 0;
    }
    
    @Override
    public boolean isDismissible()
    {
        return false;
    }
}
