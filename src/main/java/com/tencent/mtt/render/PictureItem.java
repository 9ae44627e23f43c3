/*
 * Renders an image-bearing page element as a picture, or as a framed alt-text label with or
 * without the placeholder icon, depending on whether the image is loaded and on
 * ItemSettings.showPictures. update reads the address, alt text and link flag from a type-14,
 * type-96 or type-97 node and starts a download or records the address. layout sizes the item
 * once, lazily creating image2 and fitting it to the line's maxWidth or to frame and size
 * attributes, then sets dirty. draw paints only after layout; activate and onEvent turn taps into
 * link actions or a popup menu.
 */
package com.tencent.mtt.render;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.AnchorElement;
import com.tencent.mtt.document.element.CellStyleElement;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.ImageTag;
import com.tencent.mtt.document.element.InputTag2;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.ImageHolder;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.device.ByteUtils;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download.HttpTask;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 绘制页面里的图片元素
 */
public class PictureItem extends BaseRenderer {

	/**
	 * scaled and scale2 are set by layout when the enlarged image exceeds the line's maxWidth;
	 * draw multiplies scale by scale2 to shrink the image to fit.
	 */
	protected boolean scaled = false;
	protected double scale2;
	/**
	 * Set when frame and size attributes fix the dimensions; draw then fits the image into bounds
	 * instead of scaling it.
	 */
	protected boolean fixedSize = false;

	/**
	 * 记录图片的url
	 */
	public String imageUrl;

	/**
	 * 保存图片的 alt 文本
	 */
	public String altText;

	/**
	 * 是否是链接
	 */
	public boolean isLink;

	/**
	 * 图片没有替换文本时的默认文本
	 */
	protected String defaultName = ResourceStrings.getString(R.string.picture);

	/**
	 * 是否已按图片尺寸完成排版
	 */
	private boolean measured = false;

	private boolean extraFlag = false;

	public ImageHolder image2;

	public PictureItem(AutoFillManager autoFillMgr) {
		super(autoFillMgr);
	}

	@Override
	public byte getType() {
		return 1; // image type
	}

	@Override
	public void update() {
		switch (node.type) {
		case 14:
			imageUrl = ((CellStyleElement) node).imageSrc;
			altText = ((CellStyleElement) node).background;
			isLink = ((CellStyleElement) node).wrap;
			break;
		case 97:
			imageUrl = ((InputTag2) node).imageSrc;
			altText = ((InputTag2) node).caption;
			isLink = true;
			break;
		case 96:
			imageUrl = ((ImageTag) node).src;
			altText = ((ImageTag) node).alt;
			isLink = ((ImageTag) node).isPercent;
			// A width above -1 marks the image as a link even when isPercent is false; activate
			// then submits that width instead of opening a link.
			if (((ImageTag) node).width > -1) {
				isLink = true;
			}
			break;
		}

		// translate mtt internal image url
		imageUrl = UrlUtils.resolve(imageUrl);

		// A missing alt text falls back to the default name, so the text paths that follow have a
		// non-null label.
		if (null == altText) {
			altText = defaultName;
		}
		if (imageUrl == null) return;

		// With pictures turned off nothing is fetched, and the item shows only its alt text.
		if (!ItemSettings.showPictures) return;

		// The busy count is raised for every uncached image, whether a task is queued now or, in
		// auto-fill mode, the address is only recorded with the manager.
		if (!AppEngine.getInstance().getDownloadMgr().hasImage(imageUrl)) { 
			getManager().incrementBusy();
			if (!getManager().isAutoFillMode()) {
				HttpTask task = new HttpTask(getManager(), imageUrl, (byte)0);

				task.addListener(getManager().getWebView());

				AppEngine.getInstance().getHistoryMgr().addTask(task);
			} else {
				getManager().addSavedUrl(imageUrl);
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
	public void activate() {
		if (!isActive()) {
			return;
		}

		if (isLink) {
			switch (node.type) {
			case 14:
				getManager().handleSubmit(node);
				break;
			case 97:
				getManager().onNodeClick(node, ElementNode.FLAG_OFF);
				break;
			case 96:
				// active the selected frame form the image
				ImageTag img = (ImageTag) node;
				if (img.width > -1) {
					getManager().submitJsRequest(img.width);
				} else {

					// check if the palette has an enclosing anchor tag
					ElementNode parent = img.getParent();
					// The cast to AnchorElement runs only after the parent is known to be non-null
					// and of type 51, so the order of these checks matters.
					boolean openInNewWindow = parent != null && parent.type == 51
							&& ((AnchorElement) parent).openInNewWindow;
					getManager().openLink(node, openInNewWindow);
				}
				break;

			}
		}
	}

	public String saveBitmap(Bitmap mBitmap) {

		// Returns null when there is no image address or bitmap, when JPEG compression fails, when
		// the file is absent after writing, or when any exception is thrown.
		if (TextUtils.isEmpty(imageUrl) || mBitmap == null) {
			return null;
		}

		try {

			// Every call uses the same fixed name in the images directory, so each saved bitmap
			// replaces the previous one; the file is also marked for deletion when the virtual
			// machine exits.
			File file = new File(StorageHelper.getImagesDirectory(), ByteUtils.md5("share_cache_file") + ".jpg");
			if (null == file) {
				return null;
			} else {
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				file.deleteOnExit();
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The whole JPEG is encoded in memory at quality 100 before anything is written, so a
			// failed compression leaves the newly created file empty.
			if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
				bos.close();
				return null;
			}
			StorageHelper.writeBytes(file, bos.toByteArray());
			bos.close();

			if (file.exists()) {
				return "file://" + file.getPath();
			} else {
				return null;
			}
		} catch (Exception e) {

		}

		return null;
	}

	@Override
	public void onEvent(Point2 p) {
		MttCenterPopMenu menu = MttCenterPopMenu.create(AppEngine.getInstance().getContext(), MttCenterPopMenu.DEFAULT_STYLE);

		MenuItemHandler menuHandler = new MenuItemHandler(this);
		// Only types 96 and 14 can enable the first three items; any other node type keeps
		// showWrapMenu false.
		boolean showWrapMenu = false;
		switch (node.type) {
		case 96:
			showWrapMenu = ((ImageTag) node).isPercent;
			break;
		case 14:
			showWrapMenu = ((CellStyleElement) node).wrap;
			break;
		}

		// Under the night theme the first three icons differ by whether they will be enabled; ids
		// 0 to 3 go to the shared MenuItemHandler in the same order for both themes.
		if (BrowserEngine.getInstance().getSettings().getCurrentTheme() == R.style.BrowserThemeNight) {
			if (!showWrapMenu) {
				menu.addItem(R.drawable.center_pop_menu_open_new_normal, R.string.center_pop_menu_open_new, menuHandler, 0);
				menu.addItem(R.drawable.center_pop_menu_open_back_normal, R.string.center_pop_menu_open_back, menuHandler, 1);
				menu.addItem(R.drawable.center_pop_menu_copy_link_normal, R.string.center_pop_menu_copy_link, menuHandler, 2);
			} else {
				menu.addItem(R.drawable.center_pop_menu_open_new_selected, R.string.center_pop_menu_open_new, menuHandler, 0);
				menu.addItem(R.drawable.center_pop_menu_open_back_selected, R.string.center_pop_menu_open_back, menuHandler, 1);
				menu.addItem(R.drawable.center_pop_menu_copy_link_selected, R.string.center_pop_menu_copy_link, menuHandler, 2);
			}
			menu.addItem(R.drawable.center_pop_menu_image_save_selected, R.string.center_pop_menu_image_save, menuHandler, 3);
		} else {
			menu.addItem(R.drawable.center_pop_menu_open_new, R.string.center_pop_menu_open_new, menuHandler, 0);
			menu.addItem(R.drawable.center_pop_menu_open_back, R.string.center_pop_menu_open_back, menuHandler, 1);
			menu.addItem(R.drawable.center_pop_menu_copy_link, R.string.center_pop_menu_copy_link, menuHandler, 2);
			menu.addItem(R.drawable.center_pop_menu_image_save, R.string.center_pop_menu_image_save, menuHandler, 3);

		}
		// The open and copy-link items stay listed but disabled when showWrapMenu is false; the
		// save item, id 3, is never disabled here.
		if (!showWrapMenu) {
			menu.setItemEnabled(0, false);
			menu.setItemEnabled(1, false);
			menu.setItemEnabled(2, false);
		}

		menu.show();
	}

	@Override
	public void measure(TextMeasurer cpg) {
		if (image2 != null && !image2.isMissing()) {
			if (ItemSettings.showPictures) {
				// the image has been downloaded
				// 4 extra pixel of space around picture
				left = (int) (image2.getWidth() * scale + 4);
				top = left;

				// Kind 1 on both the frame and size attributes replaces the width-based value with
				// the frame value times scale.
				if (frameAttr != null && frameAttr.getKind() != -2147483503 && frameAttr.getKind() == 1) {
					if (sizeAttr != null && sizeAttr.getKind() != -2147483503 && sizeAttr.getKind() == 1) {
						// get the frame
						left = (int) (frameAttr.getValue() * scale);
						top = left;
					}
				}
			} else {
				cpg.setTextSize((int) (scale * getManager().getSettings().fontSize));
				if (altText == null || altText.equals("")) 
					altText = defaultName;
				
				left = cpg.getTextHeight() + 10;
				top = cpg.measureWidth(altText) + 10;
			}

		} else {
			if (ItemSettings.showPictures) {
				cpg.setTextSize((int) (scale * getManager().getSettings().fontSize));
				// The placeholder case reserves room for the icon: its width is compared with the
				// text height and also added to the label width.
				left = Math.max(cpg.getTextHeight(), ItemSettings.getPicIcon().getWidth()) + 10;
	            top = cpg.measureWidth(altText) + 10 + ItemSettings.getPicIcon().getWidth();

			} else {
				cpg.setTextSize((int) (scale * getManager().getSettings().fontSize));
				if (altText == null || altText.equals("")) 
					altText = defaultName;
				
				left = cpg.getTextHeight() + 10;
				top = cpg.measureWidth(altText) + 10;
			}
		}

		left = computeSize(left);
		top = computeSize(top);
	}

	@Override
	public void layout(TextMeasurer cpg, LineBox l) {
		if (cpg == null) return;
		if (l == null) return;
		if (!enabled) return;

		// Sizing happens only while dirty is false; dirty is set at the end, so later calls re-add
		// the stored bounds without re-measuring.
		if (!dirty) {
			if (image2 == null) {
				image2 = new ImageHolder(imageUrl);
			}
			if (image2 == null || image2.isMissing()) {
				if (ItemSettings.showPictures) {
					cpg.setTextSize((int) (scale * getManager().getSettings().fontSize));
					
					// Example: a label 80 px wide and a 16 px icon give 106; with only 90 px left
					// on the line the width is cut to 90.
					int dwidth = cpg.measureWidth(altText) + 10 + ItemSettings.getPicIcon().getWidth();
					short l_width = l.remainingWidth();
	                updateOffsets(new Size((dwidth >= l_width ? (int) l_width : dwidth), Math.max(cpg.getTextSize()+10,
	                				ItemSettings.getPicIcon().getHeight())));
	                
				} else {
					cpg.setTextSize((int) (scale * getManager().getSettings().fontSize));
					if (altText == null || altText.equals("")) altText = defaultName;
					int dwidth = cpg.measureWidth(altText) + 10;
					short l_width = l.remainingWidth();
					updateOffsets(new Size((dwidth >= l_width ? (int) l_width : dwidth), cpg.getTextSize() + 10));
				}
			} else {

				if (ItemSettings.showPictures) {

					// In display mode one, an image under 30 px in either dimension returns before
					// addItem and before dirty is set, so it is neither placed nor drawn.
					if (getManager().isDisplayModeOne() && (image2.getWidth() < 30 || image2.getHeight() < 30)) {
						return;
					}

					// Example: a 400 x 300 image at scale 1 with zero margins gives 404 x 304;
					// with a maxWidth of 202, scale2 = 0.5, so the item becomes 202 x 152 and
					// scaled is set.
					int nw = (int) (image2.getWidth() * scale + getMarginLeft() + getMarginRight() + 4);
					int nh = (int) (image2.getHeight() * scale + getMarginTop() + getMarginBottom() + 4);

					if (nw > l.maxWidth) {
						scaled = true;
						scale2 = (double) l.maxWidth / (double) nw;
						nh = (int) (nh * scale2);
						nw = (int) l.maxWidth;
					} else {
						scaled = false;
					}
					// Frame and size attributes of kind 1 override the computed size; when the
					// scaled frame width exceeds the manager's width, the width comes from
					// maxWidth minus the right margin and 4, and the height is scaled by maxWidth
					// over the frame width.
					if (frameAttr != null && frameAttr.getKind() != -2147483503 && frameAttr.getKind() == 1) {
						if (sizeAttr != null && sizeAttr.getKind() != -2147483503 && sizeAttr.getKind() == 1) {
							// use frame size info

							int frameWidth = (int) (frameAttr.getValue() * scale);
							nh = (int) (sizeAttr.getValue() * scale);

							if (frameWidth > getManager().getWidth()) {
								nw = l.maxWidth - getMarginRight() - 2 * 2;
								nh = (int) ((double) l.maxWidth / frameWidth * nh);
							} else {
								nw = frameWidth;
							}
							// fixedSize takes over from any earlier scaled result, so draw fits
							// the image to bounds.
							fixedSize = true;
							scaled = false;
						}
					}

					updateOffsets(new Size(nw, nh));
				} else {
					cpg.setTextSize((int) (scale * getManager().getSettings().fontSize));
					if (altText == null || altText.equals("")) altText = defaultName;
					int dwidth = cpg.measureWidth(altText) + 10;
					
					short l_width = l.remainingWidth();
					
					updateOffsets(new Size(dwidth >= l_width ? (int) l_width : dwidth, cpg.getTextSize() + 10));
				}

				// Set only when the image was loaded at sizing time; draw checks it, so an image
				// that arrives after layout keeps the placeholder look until it is sized again.
				measured = true;
			}
		}
		l.addItem(bounds, (short) 9);

		dirty = true;
	}

	@Override
	public void draw(Painter p, int x, int y, boolean huge) {
		if (dirty) {

			Bounds box = getContentRect();
			box.translate(x, y);
			// culling for performance
			if (!huge || getManager().intersectsVisibleRect(box)) {
				if (image2 != null && !image2.isMissing() && measured) {
					if (ItemSettings.showPictures) {
						// image present
						if (scaled) {
							// Uses the combined factor; e.g. bounds 202 wide, an image 400 wide,
							// scale 1 and scale2 0.5 give dx = (202 - 200) / 2 = 1.
							int dx = (int) ((bounds.getWidth() - image2.getWidth() * scale2 * scale) / 2.0);
	                        int dy = (int) ((bounds.getHeight() - image2.getHeight() * scale2 * scale) / 2.0);
	                        
	                        
							p.drawScaledImage(box.getX() + dx, box.getY() + dy, image2, (float) (scale * scale2));
						} else if (fixedSize) {
							p.drawImageInBounds(box.getX(), box.getY(), image2, bounds);
						} else {
                            int dx = (int) ((bounds.getWidth() - image2.getWidth() * scale) / 2.0f);
                            int dy = (int) ((bounds.getHeight() - image2.getHeight() * scale) / 2.0f);
                            p.drawScaledImage(dx + box.getX(), dy + box.getY(), image2, scale);
						}
					} else {
						// Loaded image with pictures turned off: a frame with the alt text inset
						// by 5 px, matching the text-only size from layout.
						p.setUnderline(false);
						p.setTextSize((int) (scale * getManager().getSettings().fontSize));
						p.setStyleFlags(false, false);
						p.setColor(WebTheme.defaultColor);
						p.drawRect(box, false);
						p.setColor(WebTheme.textColor);
						Bounds labelBox = new Bounds(box);
						labelBox.setX(box.getX() + 5);
						labelBox.setY(5 + box.getY());
						labelBox.size.width -= 5;
						p.drawAlignedText(labelBox, altText, (byte) 8);
					}
				} else {

					if (ItemSettings.showPictures) {
						// Placeholder icon at its natural size in the top-left corner; the label
						// is moved right and narrowed by 5 px plus the icon width so it starts
						// after the icon.
						ImageHolder ih = ItemSettings.getPicIcon();
						p.drawScaledImage(box.getX(), box.getY(), ih, 1.0f);
						p.setUnderline(false);
						p.setTextSize((int) (scale * getManager().getSettings().fontSize));
						p.setStyleFlags(false, false);

						p.setColor(WebTheme.defaultColor);
						p.drawRect(box, false);

						p.setColor(WebTheme.textColor);

						Bounds labelRect = new Bounds(box);
						labelRect.setX(box.getX() + 5 + ih.getWidth());
						labelRect.setY(box.getY() + 5);
						labelRect.size.width -= 5 + ih.getWidth();
						p.drawAlignedText(labelRect, altText, (byte) 8);
					} else {

						p.setUnderline(false);
						p.setTextSize((int) (scale * getManager().getSettings().fontSize));
						p.setStyleFlags(false, false);
						p.setColor(WebTheme.defaultColor);
						p.drawRect(box, false);
						p.setColor(WebTheme.textColor);
						Bounds box2 =  new Bounds(box);
						box2.setX(box.getX() + 5); 
						box2.setY(box.getY() + 5);
						box2.size.width -= 5;
						p.drawAlignedText(box2, altText, (byte) 8);
					}
				}
			}
		}
	}

}
