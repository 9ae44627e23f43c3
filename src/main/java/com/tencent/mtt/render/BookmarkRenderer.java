/*
 * Renders a link node as one styled text run split over layout segments, and turns a tap into a
 * browser action. update copies href, media, rel and title from the LinkTag2 node and shows rel as
 * the text. draw paints each segment in a color chosen by selection, press state and theme.
 * activate treats media as the action: "open" shows window 1, and "save" adds or renames a
 * bookmark through addBookmark, with toast or dialog feedback.
 */
package com.tencent.mtt.render;

import android.graphics.Region;
import android.widget.Toast;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.LinkTag2;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.util.LinkedList;

public class BookmarkRenderer extends SelectableText {

	private static String	TAG	= "RenderMttMark";

	private String			url;
	private String			action;
	private String			title;
	private String			text3;

	public BookmarkRenderer(AutoFillManager manager) {
		super(manager);
	}

	@Override
	public void clipTo(Region region) {
		super.addToRegion(region);
	}

	@Override
	public void draw(Painter painter, int dx, int dy, boolean clip) {

		// Painting happens only while dirty is true and both segments and text exist.
		if (segments == null || text == null || !dirty)
			return;

		Bounds rect = new Bounds();

		for (ItemSlot item : (LinkedList<ItemSlot>) segments) {
			rect.copyFrom(item.bounds);
			rect.translate(dx, dy);

			// When clip is set, segments outside the manager's visible rect are skipped.
			if (!clip || getManager().intersectsVisibleRect(rect)) {
				painter.setTextSize((int) (getTextSize() * scale));
				painter.setStyleFlags(margins.isBold(), margins.isItalic());

				if (item.visible)
					painter.setUnderline(ItemSettings.showImages);
				else
					painter.setUnderline(italic);

				if (WebTheme.themeMode == 1) {
					if (shadowColor != 2147483394) {
						painter.setColor(shadowColor);
						painter.drawRect(item.bounds, true);
					}
				}

				// Shift binds more loosely than minus, so this is (segment height − text size) /
				// 2, the top offset that centers the text. Example: height 30 and size 20 give 5.
				int origY = item.bounds.getHeight() - painter.getTextSize() >> 1;

				int currentColor = textColor;

				// Color priority: selection first, then pressed, then the theme 2 highlight.
				// Display mode one then overrides all of these with the theme text color.
				if (isInSelection())
					currentColor = WebTheme.preLinkTextColor;
				else if (isPressed())
					currentColor = WebTheme.linkVisitedColor;
				else if (WebTheme.themeMode == 2)
					currentColor = (highlighted ? WebTheme.linkTextColor : WebTheme.textColor);

				painter.setColor(currentColor);

				if (getManager().isDisplayModeOne())
					painter.setColor(WebTheme.textColor);

				// offsetX is the start index and offsetY the length of the segment's slice of
				// text; offsetX 4 and offsetY 3 draw characters 4 to 6.
				painter.drawText(item.bounds.origin.x + dx, origY + item.bounds.origin.y + dy, text.substring(item.offsetX,
						item.offsetX + item.offsetY));
			}
		}
	}

	@Override
	public void layout(TextMeasurer tm, LineBox lb) {
		super.layout(tm, lb);
	}

	public void onEvent(Point2 pt) {

	}

	/**
	 * Does nothing while the bookmark store is not ready. An unknown URL is added unless it is
	 * null or empty; an existing one is renamed and updated. Success shows a toast; an exception
	 * or a failed update shows an alert dialog.
	 */
	public void addBookmark(String name, String path) {
		if (BrowserEngine.getInstance().getBookmarks().isReady()) {
			BookmarkItem BookmarkItem = BrowserEngine.getInstance().getBookmarks().findByUrl(path);
			if (BookmarkItem == null) {
				try {
					if (path != null && !"".equalsIgnoreCase(path)) {
						BookmarkItem item = new BookmarkItem(name, path);
						BrowserEngine.getInstance().getBookmarks().addBookmark(item);
						ToastManager.showBottomResourceToast(R.string.bookmark_add_succeed, Toast.LENGTH_SHORT);

					} else {
						ToastManager.showBottomResourceToast(R.string.bookmark_add_null, Toast.LENGTH_SHORT);
					}

				} catch (Exception e) {

					MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(
							BrowserEngine.getInstance().getContext());
					builder.setMessage(R.string.bookmark_override_fail);
					builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
					builder.setPositiveButton(R.string.ok, null);
					builder.create().show();
				}

			} else {
				// 执行带编辑链接名功能
				BookmarkItem.setName(name);
				if (BrowserEngine.getInstance().getBookmarks().updateBookmark(BookmarkItem)) {
					ToastManager.showBottomResourceToast(R.string.bookmark_add_succeed, Toast.LENGTH_SHORT);
				} else {
					MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(
							BrowserEngine.getInstance().getContext());
					builder.setMessage(R.string.bookmark_override_fail);
					builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
					builder.setPositiveButton(R.string.ok, null);
					builder.create().show();
				}
			}
		}
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void activate() {

		// isActive always returns true, so pressed is set on every activation before the action
		// runs.
		if (isActive()) {
			pressed = true;

			if (action != null) {
				// Action names are compared case-insensitively, and any other action does nothing.
				// "save" needs both a title and a URL.
				if (action.equalsIgnoreCase("open"))
					BrowserEngine.getInstance().getWindowManager().showWindow(1);
				else if (action.equalsIgnoreCase("save")
						&& title != null && url != null) {
					addBookmark(title, url);
				}
			}
		}
	}

	@Override
	public void update() {
		// The inherited update runs first, and the assignments after it take precedence: text
		// becomes the rel value, and highlighted and textColor are fixed. The casts require the
		// node to be a LinkTag2.
		super.update();

		url = ((LinkTag2) node).href;
		action = ((LinkTag2) node).media;
		text3 = ((LinkTag2) node).rel;
		text = text3;

		title = ((LinkTag2) node).title;
		highlighted = true;
		textColor = 0x2C4E92;

	}

	@Override
	public boolean isFocusable() {
		return false;
	}

	@Override
	public byte getType() {
		return 25;
	}

}
