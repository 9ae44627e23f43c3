/*
 * Draws a highlighted text run whose string comes from a MetaTag2 node, split into the positioned
 * segments that the superclass computes in layout. update() copies the tag's type7 string into
 * text and fixes the colour and highlight state. draw() then walks each ItemSlot, skipping slots
 * outside the visible rect, picking style and colour, and painting that slot's substring.
 * activate() marks the run as pressed and sends event 20 to the window manager.
 */
package com.tencent.mtt.render;

import android.graphics.Region;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.MetaTag2;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.engine.BrowserEngine;

public class TextLayer extends SelectableText {
    private static String TAG = "RenderMttBeginner";

    /**
     * Holds the string read from the meta tag; update() also stores it in text.
     */
    private String text2;
    public TextLayer(AutoFillManager manager) {
        super(manager);
    }

    @Override
    public void clipTo(Region region) {
        super.addToRegion(region);
    }

    @Override
    public void draw(Painter g, int scrollx, int scrolly, boolean bCheckClip) {
        // Drawing needs segments and text from an earlier update() and layout(), and dirty set to
        // true.
        if ((segments == null) || (text == null) || (dirty == false)){
            return;
        }
        // A single Bounds is reused for every slot, and only the clip test uses its translated
        // copy.
        Bounds bounds = new Bounds();
        ItemSlot slot;
        for (int i = 0; i < segments.size(); i++) {
            slot = (ItemSlot) segments.get(i);

            bounds.copyFrom(slot.bounds);
            bounds.translate(scrollx, scrolly);
            if(bCheckClip){
                boolean bRet = getManager().intersectsVisibleRect(bounds);
                if(!bRet)
                    continue;
            }

            g.setTextSize((int) (getTextSize() * scale));
            g.setStyleFlags(margins.isBold(), margins.isItalic());
            // The underline comes from ItemSettings.showImages for visible slots and from the
            // italic field otherwise.
            if (slot.visible) {
                g.setUnderline(ItemSettings.showImages);
            } else {
                g.setUnderline(italic);
            }
            // In theme mode 1, a background filled with shadowColor is drawn, unless shadowColor
            // equals this constant.
            if (WebTheme.themeMode == 1 && shadowColor != 2147483394) {
                g.setColor(shadowColor);
                g.drawRect(bounds, true);
            }
            // vertical offset that centers the text line inside the slot
            int y = (slot.bounds.getHeight() - g.getTextSize()) >> 1;
            int color = textColor;
            // Colour precedence is selection first, then pressed, then theme mode 2 (link or plain
            // text colour), and otherwise textColor.
            if (isInSelection()) {
                color = WebTheme.preLinkTextColor;
            } else if (isPressed()) {
                color = WebTheme.linkVisitedColor;
            } else if (WebTheme.themeMode == 2) {
                color = (highlighted) ? WebTheme.linkTextColor : WebTheme.textColor;
            }
            g.setColor(color);
            // Display mode one overrides every earlier colour choice with the plain theme text
            // colour.
            if(getManager().isDisplayModeOne()){
                g.setColor(WebTheme.textColor);
            }
            // y centres the line, so slot height 30 and text size 20 give 5; the substring starts
            // at offsetX and has length offsetY, so 4 and 3 draw characters 4 to 6.
            g.drawText(slot.bounds.origin.x + scrollx, slot.bounds.origin.y + scrolly + y,
                    text.substring(slot.offsetX, slot.offsetX + slot.offsetY));
        }
    }

    @Override
    public void layout(TextMeasurer g, LineBox lines) {
        super.layout(g, lines);
    }

    @Override
    public void onEvent(Point2 p) {
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void activate() {
        // isActive() here always returns true, so every activation presses the run and sends the
        // event.
        if (isActive()) {
            pressed = true;
            BrowserEngine.getInstance().getWindowManager().sendEvent(20);
        }
    }

    @Override
    public void update() {
        super.update();
        // The cast throws ClassCastException if the node is not a MetaTag2.
        MetaTag2 metaTag2= (MetaTag2)node;
        text2 = metaTag2.type7;
        this.text = text2;
        // Highlighted is forced on, so theme mode 2 draws this run in the link colour.
        highlighted = true;
        textColor = 2903698;
    }

    @Override
    public boolean isFocusable() {
        return false;
    }

    @Override
    public byte getType() {
        return 29;
    }
}
