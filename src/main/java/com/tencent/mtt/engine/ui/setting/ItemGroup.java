/*
 * Groups child setting rows into one stacked block. It draws a summary row, and when expanded it
 * draws each child at the same fixed row height with dividers and a pressed highlight. Touch
 * handling tracks the pressed row in selectedIndex: down sets it, move clears it once the finger
 * leaves that row, and up reports the pressed child to the listener before onPressUp runs. Rows
 * run top to bottom from top_y + top, each height pixels tall, so getHeight is the child count
 * times height.
 */
package com.tencent.mtt.engine.ui.setting;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.browser.SelectionListener;
import com.tencent.mtt.layout.render.canvas.CanvasPainter;

import java.util.Vector;

public class ItemGroup extends SettingItem
{
    /**
     * Holds the children in insertion order; it stays null until the first addItem, so every
     * reader checks for null.
     */
    private Vector items;    

    /**
     * Index of the pressed child row, or -1 for none; drawItems uses it to choose the highlight
     * and to hide the divider above that row.
     */
    private int selectedIndex;
    
    public ItemGroup(int width, int height, SelectionListener listener) {
        this.type = 101;
        this.width = width;
        this.height = height;
        this.listener = listener;
        
        selectedIndex = -1;
    }
    
    /**
     * x is the touch y and y is the block's top_y. Rows are tested with inclusive bounds, so a
     * touch exactly on a shared edge matches the upper row. With top_y 0, top 100 and height 50, a
     * touch at 160 misses row 0 (100 to 150) and selects row 1 (150 to 200).
     */
    private boolean onPressDown(int x, int y) {
        if (items != null) {
            int top = y + this.top;
            int urlCounts = items.size();
            for (int i = 0; i < urlCounts; i++) {
                if (x >= top && x <= top + height) {
                    selectedIndex = i;
                    return true;
                } 
                top += height;
            }
        }
        return false;
    }
    
    /**
     * Ignores indices outside the list. getType on a SwitchItem flips its state, so a reported
     * click on a switch passes its new state of 0 or 1; the other shown item types pass -1.
     */
    private void notifyItemClicked(int index) {
        if (listener == null || items == null || items.size() <= 0) {
            return;
        }
        
        if (index < 0 || index >= items.size()) {
            return;
        }

        SettingItem it = (SettingItem)items.get(index);
        listener.onSelectWithType(it, it.getType());
    }
    
    /**
     * Returns false while the finger stays on the pressed row, so no redraw is requested. On any
     * other row, or past the last row, it clears the selection and returns true.
     */
    private boolean onPressMove(int x, int y) {
        if (items != null && selectedIndex != -1) {
            int top = y + this.top;
            int urlCounts = items.size();
            for (int i=0; i<urlCounts; i++) {
                if (x >= top && x <= top + height) {
                    if (selectedIndex == i) {
                        return false;
                    } else {
                        selectedIndex = -1;
                        return true;
                    }
                } 
                if (i==urlCounts-1) {
                    selectedIndex = -1;
                    return true;
                }
                top += height;

            }
            return false;
        }        
        return false;
    }
    
    /**
     * Returns true whenever a row was selected, and clears the selection only when the finger is
     * released on that same row.
     */
    private boolean onPressUp(int x, int y) {
        if (items != null  && selectedIndex != -1) {
            int top = y + this.top;
            int urlCounts = items.size();
            for (int i = 0; i < urlCounts; i++) {
                if (x >= top && x <= top + height) {
                    if (selectedIndex == i) {
                        selectedIndex = -1;
                    }
                    break;
                }
                top += height;
            }
            return true;
        }
        
        return false;
    }
    
    public SettingItem getItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return (SettingItem)items.get(index);
        }
        return null;
    }
    
    /**
     * Forwards each child whose type field is 104 (switch) or 103 (radio list) to the listener's
     * onSelect and skips the rest.
     */
    @Override
    public void onClick() {
        if (items != null && listener != null) {
            int urlCounts = items.size();
            for (int i=0; i<urlCounts; i++) {
                SettingItem item = (SettingItem)items.get(i);
                if (item.type == 104 || item.type == 103) {
                    listener.onSelect(item);                    
                }
            }
        }
    }
    
    @Override
    public void draw(CanvasPainter canvas, int padding, int label_dddd) {
        
        Resources respirces = AppEngine.getInstance().getContext().getResources();
        int paddingRight  = respirces.getDimensionPixelSize(R.dimen.setting_item_right_margin);
        
        Drawable drawable = (Drawable)respirces.getDrawable(R.drawable.shoot_icon_raw);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        
        canvas.canvas.save();
        canvas.canvas.translate(width-padding-drawable.getIntrinsicWidth() - paddingRight,
                                label_dddd + (height-drawable.getIntrinsicHeight())/2);
        drawable.draw(canvas.canvas);
        canvas.canvas.restore();
        
        canvas.canvas.save();
        canvas.canvas.clipRect(0, label_dddd, width-padding-drawable.getIntrinsicWidth() - 10, label_dddd+height);
        int textSize = respirces.getDimensionPixelSize(R.dimen.textsize_15);
        canvas.setColor(0xFF656C74);
        canvas.setTextSize(textSize);
        canvas.drawText(padding, label_dddd + (height - textSize)/2, super.label);
        canvas.canvas.restore();
    }
    
    /**
     * Draws each child from top_y downward, passing label_dddd as the child's left inset and the
     * current row top as its y. In each row the divider is drawn first and the highlight second,
     * so the highlight covers that row's own divider along its bottom 2 pixels.
     */
    @Override
    public void drawItems(CanvasPainter canvas, int padding, int label_dddd, int top_y) {
        if (items == null) return;
        int itemCounts = items.size();

        Resources res = AppEngine.getInstance().getContext().getResources();
        Drawable settingLine = res.getDrawable(R.drawable.favorite_divider_line);
        settingLine.setBounds(padding, 0, width-padding, 2);

        for (int i = 0; i < itemCounts; i++) {
            
            SettingItem item = (SettingItem)items.get(i);
            
            // The divider lies on row i's bottom edge. It is left out after the last row and when
            // row i+1 is pressed, so no line crosses the top of the highlight below.
            if(i!= itemCounts-1) {
                if(selectedIndex != i+1){ // 不画到下一项横线
                    canvas.canvas.save();
                    canvas.canvas.translate(0, top_y + height - 2);
                    settingLine.draw(canvas.canvas);
                    canvas.canvas.restore();
                } 
            }
            
            //================ pressed ============
            Drawable drawable = null;
            // The first row gets a top-rounded highlight and the last a bottom-rounded one; with a
            // single child, the first-row case wins.
            if (selectedIndex == i) {
                if(i==0){
                    drawable = res.getDrawable(R.drawable.setting_selector_top_rounder_pressed);
                }else if(i==itemCounts-1){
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

            //================ pressed ============            
            item.draw(canvas, label_dddd ,top_y);
            top_y += height;
        }
    }
    
    public void addItem(SettingItem item) {
        if (items == null) {
            items = new Vector();
        }
        
        item.parent = this;
        items.add(item);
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
            // The click is reported from the selectedIndex left by earlier events, before
            // onPressUp checks where the finger was lifted.
            case MotionEvent.ACTION_UP:
                float y=event.getY();
                if (selectedIndex != -1) {
                    notifyItemClicked(selectedIndex);
                }
                if (onPressUp((int)y, top_y)) return true;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return false;
    }

    @Override
    public int getHeight() {
        if(items!=null){
            return items.size()*height;
        }
        return 0;
    }
    
    @Override
    public byte getType() {
        return -1;
    }
    
    /**
     * A pending press counts as something to dismiss: it is cleared and true is returned.
     */
    @Override
    public boolean isDismissible() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            return true;
        }
        
        return false;
    }

    public Vector getItems() {
        return items;
    }
}
