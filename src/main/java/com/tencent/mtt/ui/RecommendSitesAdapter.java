/*
 * Lists the sites from the security store. reload replaces items, drops allItems and refreshes the
 * list. getFilter builds one RecommendSitesFilter on first use and gives it this adapter; items,
 * allItems and lock are package-visible. Each row is a history_item layout filled with the
 * bookmark icon, the name and the category.
 */
package com.tencent.mtt.ui;

import android.content.Context;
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
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.recommend.SiteEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended sites: each row shows a site's name and, below it, its address (the entry's
 * category).
 */
public class RecommendSitesAdapter extends BaseAdapter implements Filterable {
	List items;

	ArrayList allItems;

	final Object lock = new Object();

	private final Context context;

	private RecommendSitesFilter filter;

	public RecommendSitesAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Skips the entry if the list already has one with the same address.
	 */
	final void addUnique(List list, SiteEntry entry) {
		// A linear scan comparing categories, so adding n entries this way costs about n²/2
		// comparisons.
		for (Object o : list)
			if (((SiteEntry) o).getCategory().equals(entry.getCategory()))
				return;
		list.add(entry);
	}

	public void reload() {
		items = BrowserEngine.getInstance().getSecurityStore().getSites();
		// allItems is cleared on each reload.
		allItems = null;
		notifyDataSetChanged();
	}

	public int getCount() {
		// 0 until the first reload.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		// An out-of-range or negative position gives null rather than an exception.
		if (items != null && position >= 0 && position < items.size())
			return items.get(position);
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public Filter getFilter() {
		if (filter == null)
			filter = new RecommendSitesFilter(this);
		return filter;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SiteEntry site = (SiteEntry) getItem(position);
		View view = convertView;
		// With no entry at this position, convertView comes back unchanged and may be null.
		if (site == null)
			return view;
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.history_item, null);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.icon_bookmark);
		((TextView) view.findViewById(R.id.title)).setText(site.getName());
		((TextView) view.findViewById(R.id.url)).setText(site.getCategory());
		// Height and background are set on every bind, fresh or recycled; the theme attribute is
		// resolved through references to its resource id.
		view.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.favorite_item_height));
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.history_selector, value, true);
		view.setBackgroundResource(value.resourceId);
		return view;
	}
}
