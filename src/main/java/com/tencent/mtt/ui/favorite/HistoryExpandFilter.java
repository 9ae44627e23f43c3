/*
 * Filters the adapter's history groups by substring. performFiltering, which Filter runs on a
 * worker thread, snapshots adapter.groups into originalGroups once. For an empty query it returns
 * that snapshot; otherwise it builds copies of every group that hold only the items whose name or
 * URL contains the query. publishResults, on the UI thread, installs the result as adapter.groups
 * and notifies the list.
 */
package com.tencent.mtt.ui.favorite;

import android.widget.Filter;

import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.DateGroup;
import com.tencent.mtt.engine.history.HistoryItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class HistoryExpandFilter extends Filter{
	
	final HistoryExpandAdapter adapter;
	
	HistoryExpandFilter(HistoryExpandAdapter adapter){
		this.adapter = adapter;
	}
		
	@Override
	public CharSequence convertResultToString(Object result) {
		// A result always converts to an empty string.
		return "";
	}
	
	@Override
	protected Filter.FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

		// The snapshot is taken once and kept until the adapter's refresh drops it. After an
		// OutOfMemoryError, memory is freed and the snapshot stays null.
		if (adapter.originalGroups == null) {
			try {
				synchronized(adapter.lock) {
                    adapter.originalGroups = new ArrayList(adapter.groups);
                }
			} catch (OutOfMemoryError e) {
				BrowserEngine.getInstance().freeMemory(0);
			}
		}

		// A null or empty query restores the full snapshot; if the copy failed the snapshot is
		// null and count is 0.
		if (constraint == null || constraint.length() == 0) {
			results.values = adapter.originalGroups;
			results.count = adapter.originalGroups == null ? 0 : adapter.originalGroups.size();
		}
		else {
			boolean parseWithUniwise = hasNonLatin(constraint);
			String constraintString = constraint.toString();

			try {
				filterHistory(constraintString, results, parseWithUniwise);
			} catch (OutOfMemoryError e) {
				AppEngine.getInstance().gcWithToast(0);
			}

		}

		return results;
	}

	/**
	 * Returns true when any character is above 0xFF: 'é' (0xE9) gives false, while a CJK character
	 * gives true.
	 */
	private boolean hasNonLatin(CharSequence constraint) {
		boolean parseWithUniwise = false;
		int len = constraint.length();
		for (int i = 0 ; i < len; ++i) {
			if (constraint.charAt(i) > 0xFF) {
				parseWithUniwise = true;
				break;
			}
		}
		return parseWithUniwise;
	}

	private void filterHistory(String prefixString,
			FilterResults results, boolean searchInContent) {
		final List originalItems = adapter.originalGroups;
		final List wantGroups = new ArrayList();

		// Every group is kept even with no matches, so count equals the number of groups; three
		// groups with no matching items still give count 3.
		for(Iterator itr = originalItems.iterator(); itr.hasNext();){
			DateGroup original = (DateGroup)itr.next();
			DateGroup want = new DateGroup(original);
			want.getItems().clear();
			for(Iterator childItr = original.getItems().iterator(); childItr.hasNext();){
				HistoryItem historyItem = (HistoryItem)childItr.next();
				boolean ok = false;
				// Uses a case-sensitive contains test, so "Abc" does not match "abc".
				if ((historyItem.getName() != null && historyItem.getName().contains(prefixString)) 
						|| (historyItem.getUrl() != null && historyItem.getUrl().contains(prefixString))) {
					ok = true;
				}
				
				if (ok) {
					// Adds a copy of the item, and addIfAbsent drops a later match with the same
					// URL in the same group.
					adapter.addIfAbsent(want.getItems(), new HistoryItem(historyItem));
				}
			}
			wantGroups.add(want);
		}
		
		results.values = wantGroups;
		results.count = wantGroups.size();
	
	}
	
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Null values, as left by an OutOfMemoryError in filterHistory, become an empty list, so
		// adapter.groups is never null after results are published.
		adapter.groups = (List)results.values;
		if(adapter.groups == null)
			adapter.groups = new ArrayList();
		// A count of zero invalidates the data set instead of just reporting a change.
		if(results.count > 0)
			adapter.notifyDataSetChanged();
		else
			adapter.notifyDataSetInvalidated();
	}
}
