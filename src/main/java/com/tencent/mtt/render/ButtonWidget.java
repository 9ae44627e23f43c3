/*
 * Renders a form button: update() takes the caption and name from the element node, measure() and
 * layout() size the box from text metrics, draw() paints an arrow frame with centred text, and
 * activate() performs the button's action. For a node of type 97, a missing caption is replaced by
 * a localized string; for a node of type 65, the caption comes from the first child of type 133.
 * The dirty flag links layout and draw, because layout() sets it and draw() paints only once it is
 * set. The expected order is update, then layout, then draw.
 */
package com.tencent.mtt.render;

import android.content.res.Resources;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.InputTag;
import com.tencent.mtt.document.element.InputTag2;
import com.tencent.mtt.document.element.OptionTag;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.engine.BrowserEngine;

public class ButtonWidget extends BaseRenderer {
    public String label;
    public String name;
    /**
     * The caption that is drawn and returned by getValue(); it stays null when update() finds no
     * caption, and measuring then falls back to a fixed width.
     */
    public String text;


    public ButtonWidget(AutoFillManager manager) {
        super(manager);
    }

    public String getValue() {
        return (text);
    }

    public void reset() {
    }

    @Override
    public void draw(Painter g,int offsetx,int offsety,boolean bCheckClip) {
        // Nothing is painted until layout() has set dirty to true.
        if(dirty == false)
            return;


       if(getManager().isDisplayModeOne()){
           return;
       }

        // Translates a copy so that the stored bounds keep their layout position.
        Bounds bounds = new Bounds(this.bounds);

        bounds.translate(offsetx, offsety);
        if(bCheckClip){
            boolean bRect = getManager().intersectsVisibleRect(bounds);
            if(bRect == false)
                return;
        }


        // The frame is inset one pixel on each side, so 100x30 bounds give a 98x28 arrow box.
        g.drawArrow(bounds.getX() + 1, bounds.getY() + 1, bounds.getWidth() - 2, bounds.getHeight() - 2, (byte)0);
        g.setColor(WebTheme.buttonTextColor);
        g.setUnderline(false);
        g.setStyleFlags(false, false);
        // The font size is scaled by the renderer's scale, so 16 at scale 1.5 gives 24.
        g.setTextSize((int) (getManager().getSettings().fontSize * scale));
        g.drawAlignedText(bounds, text, (byte)1);

    }

    @Override
    public void measure(TextMeasurer g) {
        g.setTextSize((int) (getManager().getSettings().fontSize * scale));
        Size size = new Size();
        if (text != null) {
            g.measureInto(text, size);
        } else {
            // With no caption, the width is five text heights, for example 100 for a text height
            // of 20.
            size.width = g.getTextHeight() * 5;
        }
        // Adds one text height plus 2 of padding, so a 60-wide caption with text height 20
        // measures 82.
        size.width += g.getTextHeight() + 2;

        top = left = computeSize(size.width);
    }


    @Override
    public void layout(TextMeasurer g, LineBox lines) {

        if (getManager().isDisplayModeOne()) {
            return;
        }

        // The size is recomputed only while dirty is false; this method sets dirty at its end, so
        // later calls reuse the earlier bounds until dirty is cleared again.
        if (dirty == false) {
            g.setTextSize((int) (getManager().getSettings().fontSize * scale));
            Size size = new Size();
            if (text != null) {
                g.measureInto(text, size);
            } else {
                size.width = g.getTextHeight() * 5;
            }

            size.width += g.getTextHeight();
            // The height is the text size plus 20, then both sides grow by 2, so text size 24
            // gives a height of 46.
            size.height = g.getTextSize() + 20;

            size.width += 2;
            size.height += 2;

            updateOffsets(size);
        }

        // The bounds are added to the line box on every call, even when the size was not
        // recomputed.
        lines.addItem(bounds, (short)9);

        dirty = true;
    }

    @Override
    public void onEvent(Point2 point) {
    }

    @Override
    public boolean isActive() {
        if (getManager().isDisplayModeOne()) {
            return false;
        }
        return true;
    }

    @Override
    public void activate() {
        if (node.type == 97) {
            switch (((InputTag2) node).inputType) {
                case 64: {
                    InputTag2 input = (InputTag2) node;
                    // A non-negative width is passed to submitJsRequest and ends this case, so the
                    // default action does not run.
                    if (input.width > -1) {
                        getManager().submitJsRequest(input.width);
                        break;
                    }


                    String url = input.url;
                    // Without a script request, the button loads its url if it has one, otherwise
                    // it reports a click with FLAG_OFF.
                    if (url != null) {
                        getManager().getWebView().loadUrl(url);
                    } else {
                        getManager().onNodeClick(node, ElementNode.FLAG_OFF);
                    }
                    break;
                }
                case 71: {
                    InputTag2 n2 = (InputTag2) node;
                    if (n2.width > -1) {
                        getManager().submitJsRequest(n2.width);
                        break;
                    }
                    getManager().resetForm(node);
                    break;
                }
                case 72:
                    getManager().onNodeClick(node, ElementNode.FLAG_OFF);
                    break;
                default:
                    break;
            }
        } else if (node.type == 65) {
            // For this node type, inputs 64 and 71 act only through a script request, and 72
            // reports a click with FLAG_ON instead of FLAG_OFF.
            switch (((InputTag) node).type3) {
                case 64:
                case 71: {
                    InputTag input = (InputTag) node;
                    if (input.width > -1) {
                        getManager().submitJsRequest(input.width);
                    }
                    break;
                }
                case 72:
                    getManager().onNodeClick(node, ElementNode.FLAG_ON);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void update() {
        String caption = null;

        if (node.type == 97) {
            InputTag2 button = (InputTag2) node;
            caption = button.href;
            name = button.name;
            Resources r = BrowserEngine.getInstance().getContext().getResources();
            // A null or empty caption is replaced by a localized string chosen by input type;
            // unknown types get the same string as 64.
            if ((caption == null) || "".equals(caption)) {
                switch (button.inputType) {
                    case 64: {
                        caption = r.getString(R.string.button);
                        break;
                    }
                    case 71: {
                        caption = r.getString(R.string.reset);
                        break;
                    }
                    case 72: {
                        caption = r.getString(R.string.submit);
                        break;
                    }
                    default: {
                        caption = r.getString(R.string.button);
                    }
                }
            }
            text = caption;
        } else if (node.type == 65) {
            // Uses the first child of type 133; if no child matches, text and name keep their
            // previous values.
            for (ElementNode option = (ElementNode) node.firstChild; option != null; option =
                    (ElementNode) option.nextSibling) {
                if (option == null) {
                    break;
                }
                if (option.type == 133) {
                    caption = ((OptionTag) option).text;

                    text = caption;
                    name = ((InputTag) node).name;
                    break;
                }
            }
        }
    }

    @Override
    public boolean isFocusable() {
        return false;
    }

    @Override
    public byte getType() {
        return 3;
    }
}
