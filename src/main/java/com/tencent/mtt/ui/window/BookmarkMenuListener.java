/*
 * Handles the choice made in the pop menu of one bookmark row. The owner listener supplies the
 * FavoriteWindow, and each index acts on the bookmark: it opens it, broadcasts it as a snapshot,
 * opens an edit dialog, or removes it and redraws the list. The item is cast to BookmarkItem once,
 * in the constructor.
 */
package com.tencent.mtt.ui.window;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

/**
 * Menu of a long-pressed bookmark row: 0 opens it in a new window, 1 adds it as a fast link, 2
 * edits it, 3 deletes it.
 */
class BookmarkMenuListener implements MttCenterPopMenu.CenterPopMenuItemListener {
	final FavoriteWindowListener owner;
	final BookmarkItem item;

	BookmarkMenuListener(FavoriteWindowListener owner, Object item) {
		this.owner = owner;
		// The cast throws ClassCastException if the menu was opened on anything other than a
		// BookmarkItem, so it fails here rather than at click time.
		this.item = (BookmarkItem) item;
	}

	/**
	 * Name and URL fields; the URL field's tag keeps the URL before editing.
	 */
	private View createEditView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The fixed ids let code that holds only the returned layout look up the two fields by id.
		EditText title = new EditText(context);
		title.setId(R.id.editText_Title);
		title.setSingleLine(true);
		title.setText(item.getName());
		EditText url = new EditText(context);
		url.setId(R.id.editText_URL);
		url.setSingleLine(true);
		url.setText(item.getUrl());
		url.setTag(item.getUrl());
		layout.addView(title, new LinearLayout.LayoutParams(-1, -2));
		layout.addView(url, new LinearLayout.LayoutParams(-1, -2));
		return layout;
	}

	@Override
	public void onItemClick(int index) {
		FavoriteWindow window = owner.window;
		switch (index) {
		case 0:
			// Only a bookmark with a URL is opened, and the favourites window closes only in that
			// case. A null URL leaves it up.
			if (item.getUrl() != null) {
				BrowserEngine.getInstance().openUrlInNewWindow(item.getUrl(), (byte) 3, true);
				window.close();
			}
			break;
		case 1:
			BrowserEngine.getInstance().broadcastSnapshot(item.getName(), item.getUrl());
			break;
		case 2:
			View view = createEditView(window.getContext());
			MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(window.getContext());
			builder.setTitle(R.string.edit_bookmark, R.drawable.dialog_select_icon);
			builder.setView(view);
			// The save listener gets the window, the field layout and the item, so the edit can
			// reach this bookmark and its list.
			builder.setPositiveButton(R.string.ok, new BookmarkSaveClickListener(window, view, item));
			builder.setNegativeButton(R.string.cancel, null);
			builder.create().show();
			break;
		case 3:
			// Removal is keyed by the bookmark's URL, and the list is redrawn right after, so the
			// row disappears without reopening the window.
			window.bookmarkAdapter.removeItem(item.getUrl());
			window.refreshList();
			break;
		default:
			break;
		}
	}
}
