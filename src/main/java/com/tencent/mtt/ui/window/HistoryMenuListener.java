/*
 * Carries out the choice made in the pop menu of a long-pressed history entry and acts on the
 * FavoriteWindow reached through the owning FavoriteWindowListener. Opening closes the favourites
 * window, the "add to" choice hands its own sub-menu to a FavoriteMenuItemListener, and deleting
 * removes the entry by the indices captured at the long press and then reloads both lists.
 */
package com.tencent.mtt.ui.window;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;
import com.tencent.mtt.ui.dialog.MttCenterPopMenuWithTitle;

/**
 * Menu of a long-pressed history row: 0 opens it in a new window, 1 offers the "add to" menu
 * (shortcut, fast link, bookmark), 2 deletes it. position holds the row's group and child index.
 */
class HistoryMenuListener implements MttCenterPopMenu.CenterPopMenuItemListener {
	final FavoriteWindowListener owner;
	final HistoryItem item;
	/**
	 * Holds the group index at 0 and the child index at 1; as shorts, each is limited to 32767.
	 */
	final short[] position;

	HistoryMenuListener(FavoriteWindowListener owner, Object item, short[] position) {
		this.owner = owner;
		// The cast throws ClassCastException at construction if the row is not a HistoryItem.
		this.item = (HistoryItem) item;
		this.position = position;
	}

	@Override
	public void onItemClick(int index) {
		FavoriteWindow window = owner.window;
		switch (index) {
		case 0:
			// An entry without a URL does nothing and leaves the window open.
			if (item.getUrl() != null) {
				BrowserEngine.getInstance().openUrlInNewWindow(item.getUrl(), (byte) 2, true);
				window.close();
			}
			break;
		case 1:
			MttCenterPopMenuWithTitle menu = MttCenterPopMenuWithTitle.create(window.getContext(), MttCenterPopMenu.DEFAULT_STYLE);
			menu.setTitle(R.string.menu_addTo);
			FavoriteMenuItemListener listener = new FavoriteMenuItemListener(this, item);
			menu.addItem(R.drawable.desk_link_icon, R.string.desktop_bookmark, listener, 0);
			menu.addItem(R.drawable.center_pop_menu_add_to_fast_link, R.string.add_fastlink, listener, 1);
			menu.addItem(R.drawable.center_pop_menu_bookmark, R.string.bookmark, listener, 2);
			// Stored in the window so that close can dismiss it.
			window.popMenu = menu;
			menu.show();
			break;
		case 2:
			// Removes the entry by the indices captured at the long press; refreshList then
			// rereads the counts and the empty views.
			window.historyAdapter.removeChild(position[0], position[1]);
			window.refreshList();
			break;
		default:
			break;
		}
	}
}
