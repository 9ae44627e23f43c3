/*
 * Records where one SelectableText is placed: its bounds, an x/y offset and whether it is visible
 * and focusable, with the constructor's editable argument stored as focusable.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.graphics.Bounds;

public class ItemSlot
{
    public ItemSlot(SelectableText item, Bounds b, int ox, int oy,
                    boolean flag, boolean editable)
    {
        owner     = item;
        bounds    = b;
        offsetX   = ox;
        offsetY   = oy;
        visible   = flag;
        focusable = editable;
    }
    
    final SelectableText owner;
    public Bounds  bounds;
    public int     offsetX;
    public int     offsetY;
    public boolean visible;
    public boolean focusable;
}
