/*
 * Draws a setting row that shows its label and the currently chosen option, and when expanded
 * draws one row per option with a radio button. Options sit in a Vector of OptionEntry;
 * selectedIndex marks the committed choice and pressedIndex the row under the finger. A tap runs
 * through onTouchEvent: down records the row, move drops it if the finger leaves, and release on
 * the same row commits it to selectedIndex and tells the listener.
 */
package com.tencent.mtt.engine.ui.setting;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.browser.SelectionListener;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.layout.render.canvas.CanvasPainter;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;

import java.util.Vector;

public class RadioListItem extends SettingItem
{
    /**
     * Stays null until the first addOption. Positions in this list are the indices used by
     * selectedIndex, indexOfKey and getKeyAt.
     */
    private Vector options;
    /**
     * A byte, so only indices 0 to 127 fit; storing option 128 gives -128, which the range check
     * in draw then skips.
     */
    public byte selectedIndex;
    
    /**
     * Is -1 when no row is pressed; unlike selectedIndex, it is never reported to the listener.
     */
    private int pressedIndex = -1;
    
    /**
     * Passes the chosen index as the type argument of onSelectWithType.
     */
    private void notifySelectionChanged(byte index) {
        if (listener != null) {
            listener.onSelectWithType(this, index);
        }
    }

    /**
     * x is the touch y and y is the block's top_y. Rows start at top_y + top and step by height
     * with inclusive bounds, so a touch on a shared edge hits the upper row.
     */
    private boolean onPressDown(int x, int y) {
        if (options != null) {
            int top = y + this.top;
            int urlCounts = options.size();
            for (int i = 0; i < urlCounts; i++) {
                if (x >= top && x <= top + height) {
                    pressedIndex = i;
                    return true;
                } 
                top += height;
            }
        }

        return false;
    }
    
    /**
     * On the pressed row it returns false to skip a redraw. On another row, beyond the last row,
     * or when no row was pressed, it clears pressedIndex and returns true.
     */
    private boolean onPressMove(int x, int y) {
        if (options != null) {
            int top = y + this.top;
            int urlCounts = options.size();
            for (int i=0; i<urlCounts; i++) {
                if (x >= top && x <= top + height) {
                    if (pressedIndex == i) {
                        return false;
                    } else {
                        pressedIndex = -1;
                        return true;
                    }
                }
                if (i==urlCounts-1) {
                    pressedIndex=-1;
                    return true;
                }
                top += height;
            }
        }
        
        return false;
    }
    
    /**
     * Commits only when the finger is released on the same row it went down on, and returns true
     * only then. pressedIndex is reset either way, so a release elsewhere cancels the press.
     */
    private boolean onPressUp(int x, int y) {
        
        boolean ret = false;
        if (options != null) {
            int top = y + this.top;
            int urlCounts = options.size();
            for (int i = 0; i < urlCounts; i++) {
                if (x >= top && x <= top + height) {
                    if (pressedIndex == i) {
                        ret = true;
                        selectedIndex = (byte)i;
                        notifySelectionChanged(selectedIndex);
                    } else {
                        ret = false;
                    }
                    
                    break;
                }
                top += height;
            }
        }
        
        pressedIndex = -1;
        return ret;
    }
    
    /**
     * Matches keys without regard to case. It returns 0 both for the first option and for a
     * missing key or an empty list, so a result of 0 cannot tell "not found" apart from the first
     * option.
     */
    public int indexOfKey(String key) {
        int index = 0;
        
        if (options != null) {
            int count = options.size();
            
            for (int i = 0; i < count; i ++) {
                OptionEntry entry = (OptionEntry)options.get(i);
                
                if (entry.key.equalsIgnoreCase(key)) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }
    
    /**
     * Expects options to exist and the index to be in range; otherwise the lookup throws.
     */
    public String getKeyAt(int index) {
        return ((OptionEntry)options.get(index)).key;
    }
    
    public RadioListItem(int width, int height, SelectionListener listener) {
        this.type = 103;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }
    
    /**
     * Hands the whole item to the listener, but only once at least one option has been added.
     */
    @Override
    public void onClick() {
        if (options != null) {
            if (listener != null) {
                listener.onSelect(this);
            }
        }
    }

    /**
     * Draws the collapsed row: the label on the left, the arrow icon at the right margin, and the
     * selected option's text in grey just left of the arrow. All text is clipped to end 10 pixels
     * before the icon's slot.
     */
    @Override
    public void draw(CanvasPainter canvas, int padding, int label_dddd) {
        
        Resources respirces = AppEngine.getInstance().getContext().getResources();
        int paddingRight  = respirces.getDimensionPixelSize(R.dimen.setting_item_right_margin);

        Drawable drawable = (Drawable)respirces.getDrawable(R.drawable.shoot_icon_raw);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        canvas.canvas.save();
        canvas.canvas.translate(width-padding-drawable.getIntrinsicWidth() - paddingRight,
                                label_dddd+(height-drawable.getIntrinsicHeight())/2);
        drawable.draw(canvas.canvas);
        canvas.canvas.restore();
        
        canvas.canvas.save();
        canvas.canvas.clipRect(0, label_dddd, 
                    width-padding-drawable.getIntrinsicWidth()-10, label_dddd+height);
        int textSize = respirces.getDimensionPixelSize(R.dimen.textsize_15);
        canvas.setColor(0xFF656C74);
        canvas.setTextSize(textSize);
        
        // 普通菜单项
        canvas.drawText(padding, label_dddd + (height - textSize)/2, label);
        
        //draw selected option
        if(options!= null && selectedIndex>=0 && selectedIndex<options.size())
        {
            OptionEntry entry = (OptionEntry)options.get(selectedIndex);
            
            textSize = respirces.getDimensionPixelSize(R.dimen.textsize_13);
            canvas.setColor(0xFFA3A3A3);
            canvas.setTextSize(textSize);
            
            TextMeasurer measure = new FontMeasurer();
            measure.setTextSize(textSize);
            short selectedItemWidth = measure.measureWidth(entry.text);
            // The value text is right-aligned 12 pixels before the icon. With width 480, padding
            // 10, a 20-pixel icon, 60-pixel text and a margin of 15, it starts at 480 - 10 - 20 -
            // 60 - 12 - 15 = 363.
            canvas.drawText(width-padding-drawable.getIntrinsicWidth()-selectedItemWidth-12 - paddingRight, 
                            label_dddd + (height - textSize)/2, entry.text);
        }
        
        canvas.canvas.restore();
    }
    
    /**
     * In the expanded rows, label_dddd is the horizontal inset on both sides: option text starts
     * at x label_dddd, and the radio button ends label_dddd from the right. top_y is the first
     * row's top.
     */
    @Override
    public void drawItems(CanvasPainter canvas, int padding, int label_dddd, int top_y) {
        if (options != null) {
            int urlCounts = options.size();
            Resources res = AppEngine.getInstance().getContext().getResources();
            Drawable settingLine = res.getDrawable(R.drawable.favorite_divider_line);
            settingLine.setBounds(padding, 0, width-padding, 2);
            
            Drawable drawable = null;
            for (int i = 0; i < urlCounts; i++) {
                
                if(i!= urlCounts-1) {
                   // The divider on row i's bottom edge is skipped when row i+1 is pressed, so no
                   // line crosses the top of that highlight; the last row never gets one.
                   if(pressedIndex != i+1){ // 不画到下一项横线
                     canvas.canvas.save();
                     canvas.canvas.translate(0, top_y + height -2);  
                     settingLine.draw(canvas.canvas);
                     canvas.canvas.restore();
                   }
                }
                
              //================ pressed ============
                if (pressedIndex == i) {
                    // Rounded-top highlight for the first row, rounded-bottom for the last, square
                    // otherwise; a single option gets the top variant.
                    if(i==0){
                        drawable = res.getDrawable(R.drawable.setting_selector_top_rounder_pressed);
                    }else if(i==urlCounts-1){
                        drawable = res.getDrawable(R.drawable.setting_selector_bottom_rounder_pressed);
                    }else{
                        drawable = res.getDrawable(R.drawable.setting_selector_pressed);
                    }
                    
                    drawable.setBounds(padding, 0, width-padding, height);
                    
                    canvas.canvas.save();
                    canvas.canvas.translate(0, top_y);
                    drawable.draw(canvas.canvas);
                    canvas.canvas.restore();
                }
                
                OptionEntry entry = (OptionEntry)options.get(i);
                
                int textSize = res.getDimensionPixelSize(R.dimen.textsize_15);
                canvas.setColor(0xFF656C74);
                canvas.setTextSize(textSize);
                canvas.drawText(label_dddd, top_y + (height - textSize) / 2, entry.text);

                
                // The radio button shows the committed selectedIndex, not the pressed row.
                if (selectedIndex == i) {
                    drawable = res.getDrawable(R.drawable.setting_radio_btn_on);
                }
                else {
                    drawable = res.getDrawable(R.drawable.setting_radio_btn_off);
                }
                
                drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                
                canvas.canvas.save();
                canvas.canvas.translate(width-label_dddd-drawable.getIntrinsicWidth(), top_y+(height - drawable.getIntrinsicHeight()) / 2);
                drawable.draw(canvas.canvas);
                canvas.canvas.restore();
                top_y += height;
            }
        }        
    }
    
    public void addOption(String text, String key) {
        if (options == null) {
            options = new Vector();
        }
        OptionEntry entry = new OptionEntry(this, text, key);
        options.add(entry);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, int top_y) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onPressDown((int)event.getY(), top_y)) return true;
                
                break;
            case MotionEvent.ACTION_MOVE:
                if(onPressMove((int)event.getY(), top_y)) return true;
                break;
            case MotionEvent.ACTION_UP:
                if (onPressUp((int)event.getY(), top_y)) return true;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops a pending press and asks for a redraw only when there was one;
                // selectedIndex stays unchanged.
                if (pressedIndex != -1) {
                    pressedIndex = -1;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public int getHeight() {
        if(options!=null){
            return options.size()*height;
        }
        return 0;
    }
    
    @Override
    public byte getType() {
        return -1;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }
}
