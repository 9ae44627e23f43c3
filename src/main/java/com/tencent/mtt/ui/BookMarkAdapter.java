/*
 * Serves the bookmark list to list views and keeps that in-memory list in step with the engine's
 * bookmark storage. Each bookmark's URL, held in getTitle(), is the key for duplicate checks and
 * removal. Its type holds the id that addBookmark returns, and updateItem matches entries on that
 * id. Edits change storage and the list, then call notifyDataSetChanged. getView fills
 * history_item rows and lets the FavoriteWindow's item binder finish each row.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;
import com.tencent.mtt.ui.window.FavoriteWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * In this adapter getTitle(), like getUrl(), holds a bookmark's URL and getName() its display
 * name, as getView shows.
 */
public class BookMarkAdapter extends BaseAdapter implements Filterable {
	/**
	 * This stays null until reload or addItem runs. getCount and getItem allow for null, but
	 * removeByUrl, updateItem and removeItem expect it to be set.
	 */
	List<BookmarkItem> items;

	ArrayList<BookmarkItem> filteredItems;

	private Context context;

	private BookMarkFilter filter;

	private FavoriteWindow favoriteWindow;

	final Object lock = new Object();

	public BookMarkAdapter(Context context, FavoriteWindow window) {
		this.context = context;
		this.favoriteWindow = window;
	}
	
	/**
	 * A missing or empty name is first replaced by the "no title" string. The item is then added
	 * only if no entry has exactly the same URL, compared case-sensitively, unlike the
	 * case-insensitive checks in removeByUrl and removeItem.
	 */
	final void addUnique(List<BookmarkItem> list, BookmarkItem item)
	{
		if(item.getName() == null || item.getName().length() == 0)
		item.setName(ResourceStrings.getString(R.string.no_title));
				boolean found = false;
				for(BookmarkItem item1 : list)
					if(item1.getTitle().equals(item.getTitle())){
						found = true;
						break;
					}
				if(!found)
				 list.add(item);
	}

	/**
	 * Returns false for a null or blank URL and true otherwise, even when nothing matched. Every
	 * entry whose URL matches case-insensitively is removed.
	 */
	private boolean removeByUrl(String urlstr) {
		if (urlstr != null) {
			if ("".equalsIgnoreCase(urlstr.trim())) {
				return false;
			}
		} else {
			return false;
		}

		int i = 0;
		while (i < items.size()) {
			// The index moves on only when nothing was removed, so a duplicate that slides into
			// slot i is still checked.
			if (items.get(i).getTitle().equalsIgnoreCase(urlstr))
				items.remove(i);
			else
				i++;
		}

		return true;
	}

	public void reload() {
		items = BrowserEngine.getInstance().getBookmarks().getBookmarkList();
		// The filter's snapshot of the old list is dropped, so the next filter starts from this one.
		filteredItems = null;
		this.notifyDataSetChanged();

	}

	public boolean addItem(BookmarkItem item) {
		if (items == null)
			items = new ArrayList<BookmarkItem>();

		try {
			// A result of 0 or more is the new id, and success is signalled only then. A negative
			// result or an exception leaves the list unchanged and returns false.
			int ro = BrowserEngine.getInstance().getBookmarks().addBookmark(item);
			if (ro >= 0) {
				item.setType(ro);
				// New bookmarks go in at the front, so the newest appears first.
				items.add(0, item);
				this.notifyDataSetChanged();
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;

	}

	public boolean updateItem(Object value) {
		
		boolean result = false;
		if (value == null)
			return result;
		if (value instanceof BookmarkItem) {
			boolean flag = false;
			// With a non-blank URL, old entries with that URL are removed. An entry with the same
			// id that is still listed gets the new name and URL; otherwise the value is appended
			// at the end. Storage is updated in both cases.
			flag = this.removeByUrl( ((BookmarkItem) value ).getTitle());
			for (int i = 0; i < items.size(); i++) {
				BookmarkItem temp = items.get(i);
				// Entries are matched on type, which holds the id that addBookmark assigned.
				if (temp.getType() == ((BookmarkItem) value).getType()) {
					items.get(i).setName(((BookmarkItem) value).getName());
					items.get(i).setTitle(((BookmarkItem) value).getTitle());
					flag = false;
					break;
				}

			}
			// Example: the value has URL a.com and id 5, and entry 5 still has URL a.com.
			// removeByUrl deletes that entry and sets flag, the id loop finds nothing, and the
			// value is appended at the end.
			if (flag) {
				
				items.add(((BookmarkItem) value));
				
			}

			BrowserEngine.getInstance().getBookmarks().updateBookmark(((BookmarkItem) value));
			this.notifyDataSetChanged();
			result = true;
		}
		return result;
	}

	public boolean removeItem(String id) {
		boolean result = false;
		if (TextUtils.isEmpty(id))
			return result;
		// Storage is changed first, and the list is pruned only when storage reports success. All
		// entries whose URL matches case-insensitively are removed, through the iterator so the
		// loop can remove while it walks.
		result = BrowserEngine.getInstance().getBookmarks().deleteByUrl(id);
		if (result) {
			Iterator<BookmarkItem> iter = items.iterator();
			while (iter.hasNext()) {
				if (iter.next().getTitle().equalsIgnoreCase(id))
					iter.remove();
			}
			this.notifyDataSetChanged();
		}
		return result;
	}

	public void clear() {
		if (items != null) {
			items.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new BookMarkFilter(this);
		}
		return filter;
	}

	MttCenterPopMenu popMenu;

	@Override
	public Object getItem(int position) {

		if (items != null && position < items.size() && position >= 0)
			return items.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		BookmarkItem item = (BookmarkItem) this.getItem(position);

		// For a position out of range, no row is built and convertView is returned as it came,
		// which may be null.
		if (item != null) {
			if (view == null)
				view = LayoutInflater.from(context).inflate(R.layout.history_item, null);

			TextView title = (TextView) view.findViewById(R.id.title);

			TextView urlView = (TextView) view.findViewById(R.id.url);

			ImageView urlIcon = (ImageView) view.findViewById(R.id.icon);

			urlIcon.setImageDrawable(BrowserEngine.getInstance().getDrawable2(R.drawable.icon_bookmark));

			if (item.getName() != null) {

				title.setText(item.getName());

			} else
				title.setText(ResourceStrings.getString(R.string.no_title));
			if (item.getTitle() != null) {

				String url = item.getTitle();
				// URLs longer than 256 characters are cut to their first 256 for display.
				if (url.length() > 256)
					url = item.getTitle().substring(0, 256);

				urlView.setText(url);
			}

			view.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.favorite_item_height));

			// 设置背景

			TypedValue value = new TypedValue();

			// The row background is looked up from the theme's history_selector attribute each
			// time a row is bound.
			context.getTheme().resolveAttribute(R.attr.history_selector, value, true);

			view.setBackgroundResource(value.resourceId);

			if (favoriteWindow != null) {
				// The window's binder runs last, after the standard fields are set, so it can
				// change the row further.
				favoriteWindow.getItemBinder().bindItemView(position, view);
			}

		}

		return view;
	}

}
