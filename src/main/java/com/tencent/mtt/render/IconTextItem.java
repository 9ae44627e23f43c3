/*
 * Renders a page element as an enlarged icon, or as a placeholder icon with a text label when no
 * loaded image is available. update copies a link, image address, title and content type from a
 * type-154 or type-43 node, and for content type "image" queues a download the download manager
 * lacks. layout sizes the item once, lazily creating the icon holder from imageUrl, adds its
 * bounds to the line box and sets dirty; draw then paints inside those bounds. Every sizing and
 * drawing path enlarges images by 1.2, and in display mode one the item is inactive and never laid
 * out.
 */
package com.tencent.mtt.render;

import android.text.TextUtils;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.document.element.ImageElement;
import com.tencent.mtt.document.element.MetaTag;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.ImageHolder;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.download.HttpTask;

public class IconTextItem extends BaseRenderer {

    /**
     * Created lazily by layout from imageUrl and null until then, so measure and draw use the
     * placeholder path before the first layout.
     */
    private ImageHolder icon;
    public String url2;
    public String title;
    public String imageUrl;
    public String contentType;
    /**
     * Label drawn beside the placeholder icon, read from resources once per instance.
     */
    public String defaultText = ResourceStrings.getString((int) 2131165606L);

    public IconTextItem(AutoFillManager autoFillMgr) {
        super(autoFillMgr);
    }

    @Override
    public void update() {
        // Node types other than 154 and 43 leave all four fields as they were.
        switch (node.type) {
        case 154: 
			MetaTag meta = (MetaTag) node;
			url2 = meta.name;
			imageUrl = meta.url;
			title = meta.scheme;
			contentType = meta.content;
        break;
        case 43:
			ImageElement img = (ImageElement) node;
			url2 = img.src;
			imageUrl = img.resolvedSrc;
			title = img.alt;
			contentType = img.name;
        break;
        }

        if ((null != contentType) && contentType.equalsIgnoreCase("image")) {
			imageUrl = UrlUtils.resolve(imageUrl);
			if (null != imageUrl) {
				// An image the download manager already holds is not fetched again; the busy count
				// is raised only when a task is actually queued, with the manager's web view as
				// its listener.
				if (!AppEngine.getInstance().getDownloadMgr().hasImage(imageUrl)) {
					getManager().incrementBusy();
					HttpTask task = new HttpTask(getManager(), imageUrl, (byte)0); 
					task.addListener(getManager().getWebView());
					AppEngine.getInstance().getHistoryMgr().addTask(task);
				}
			}
		}
    }

    @Override
    public boolean isActive() {
        return !getManager().isDisplayModeOne();
    }

    @Override
    public boolean isFocusable() {
        return false;
    }

    @Override
    public byte getType() {
        return 17;
    }

    @Override
    public void activate() {
        if (null == url2) return;
        switch (node.type) {
        case 43:
        case 154:
            if (url2.equalsIgnoreCase("mtt://update")) {
                AppEngine.getInstance().getUpdateMgr().showCheckingDialog();
            }
            break;
        }
    }

    @Override
    public void measure(TextMeasurer cpg) {
        // Example: a loaded icon 50 px wide gives top = 50 * 1.2 + 4 = 64. With no loaded icon and
        // an empty defaultText, top keeps its previous value.
        if ((null != icon) && !icon.isMissing()) {
            // icon
            top = (int) ((float)icon.getWidth() * 1.2f + 4);
        } else {
            if (!TextUtils.isEmpty(defaultText)) {
                // text label
                top = (int) (cpg.measureWidth(defaultText) + 10 + (float)ItemSettings.getPicIcon().getWidth() * 1.2f);
            }
        }
        // left is not set in this method, so its previous value is passed through
        // computeSize.
        left = computeSize(left);
        top = computeSize(top);
    }

    @Override
    public void layout(TextMeasurer cpg, LineBox l) {
        if ((null != cpg) && (null != l)) { 
            if (!getManager().isDisplayModeOne()) {

                // Sizing runs only while dirty is false; dirty is set at the end, so later passes
                // re-add the bounds computed earlier.
                if (!dirty) {
                    if (null == icon) {
                        icon = new ImageHolder(imageUrl);
                    }
                    if (!icon.isMissing()) {
                        // Example: a 50 x 40 icon with zero margins gives 64 x 52; with a line
                        // maxWidth of 60 only the width is clamped, giving 60 x 52.
                        int imageWidth = (int) ((float)icon.getWidth() * 1.2f + getMarginLeft() + getMarginRight() + 4);
                        if (imageWidth > l.maxWidth) {
                            imageWidth = l.maxWidth;
                        }
                        updateOffsets(new Size(imageWidth, (int) ((float)icon.getHeight() * 1.2f + getMarginTop() + getMarginBottom() + 4)));
                    } else {
                        // The label is measured at 1.2 times the configured font size, the same
                        // size draw uses, so the reserved width fits the drawn text.
                        cpg.setTextSize((int) ((float)getManager().getSettings().fontSize * 1.2f));
                        updateOffsets(new Size((int) (cpg.measureWidth(defaultText) + 10 + ItemSettings.getPicIcon().getWidth() * 1.2f), Math.max(cpg.getTextSize() + 10,
                                                                                                                            (int) ( ItemSettings.getPicIcon().getHeight() * 1.2f))));
                    }
                }

                l.addItem(bounds, (short) 9);
                dirty = true;
            }
        }
    }

    @Override
    public void draw(Painter p, int x, int y, boolean huge) {
        if (getManager().isDisplayModeOne()) {
            if (!enabled) 
                return;
        }

        ImageHolder ih;

        Bounds box = getContentRect();
        box.translate(x, y);
        // culling for performance
        if (!huge || getManager().intersectsVisibleRect(box)) {
            // icon
                if ((null != icon) && !icon.isMissing()) {

                    // Centres the enlarged icon; e.g. bounds 64 wide and an icon 50 px wide give
                    // dx = (64 - 60) / 2 = 2.
                    int dx = (int) (((float)bounds.getWidth() - (float)icon.getWidth() * 1.2f) / 2.0f);
                    int dy = (int) (((float)bounds.getHeight() - (float)icon.getHeight() * 1.2f) / 2.0f);
                    p.drawScaledImage(box.getX() + dx, box.getY() + dy, icon, 1.2f);
                } else {
                    // Reached when there is no holder or its image is missing; the placeholder icon
                    // sits at the top-left with the text 5 px to its right.
                    ih = ItemSettings.getPicIcon();
                    p.drawScaledImage(box.getX(), box.getY(), ih, 1.2f);
    
                    // text label
    
                    p.setUnderline(false);
                    p.setTextSize((int) ((float)getManager().getSettings().fontSize * 1.2f));
                    p.setStyleFlags(false, false);
    
                    // The frame is drawn before the colour changes, so frame and label use
                    // different colours.
                    p.setColor(0x00CCCCCC);
                    p.drawRect(box, false);
                    p.setColor(0x00333333);
    
                    p.drawText((int) ( (float)ih.getWidth() * 1.2f + (float)(box.getX() + 5)), 
                                box.getY() + 5, 
                                defaultText);
                }
           }

    }

    @Override
    public void onEvent(Point2 p) {
    }

}
