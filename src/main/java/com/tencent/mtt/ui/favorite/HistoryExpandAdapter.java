/*
 * Presents date-grouped history in an expandable list: each DateGroup is a group row and its
 * HistoryItem entries are its child rows. In mode 1, refresh loads the grouped history from the
 * engine's message center, while removeChild and clearHistory delete from that store before they
 * change the groups in memory. HistoryExpandFilter, created by getFilter, copies groups into
 * originalGroups under lock and then replaces groups with its results. At any moment groups may
 * therefore hold the full list or a filtered copy. Most changes end with a notify call so the list
 * redraws.
 */
package com.tencent.mtt.ui.favorite;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.DateGroup;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;
import com.tencent.mtt.ui.window.FavoriteWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryExpandAdapter extends BaseExpandableListAdapter implements Filterable{

	private Context context;
	/**
	 * Held by HistoryExpandFilter while it copies groups into originalGroups.
	 */
	final Object lock = new Object();
	
	private FavoriteWindow window;
	/**
	 * Only mode 1 loads, deletes or clears history; in any other mode refresh just redraws, and
	 * removeChild and clearHistory return false.
	 */
	private int mode;
	
	/**
	 * The DateGroup list on display. It is null until refresh loads it and is replaced whenever
	 * filter results are published.
	 */
	List groups;
	
	/**
	 * Set to null by HistoryMenuDismissListener when the menu closes.
	 */
	MttCenterPopMenu popMenu;
	
	private HistoryExpandFilter filter;
	/**
	 * Unfiltered snapshot that the filter restores for an empty query; null means the next
	 * filtering pass takes a new one.
	 */
	ArrayList originalGroups;
	
	public HistoryExpandAdapter(Context c, FavoriteWindow w, int mode){
		context = c;
		window = w;
		this.mode = mode;
	}
	
	/**
	 * A blank name is replaced before the duplicate check, so the item is changed even when it is
	 * not added. Duplicates are found by URL equality, so every URL already in the list must be
	 * non-null.
	 */
	void addIfAbsent(List curGroupItems, HistoryItem item){
		if(item.getName() == null || item.getName().length()==0){
			item.setName(ResourceStrings.getString(R.string.no_title));
		}
		
		for(Iterator itr = curGroupItems.iterator(); itr.hasNext();){
			HistoryItem element = (HistoryItem)itr.next();
			if(element.getUrl().equals(item.getUrl()))
				return;
		}

		curGroupItems.add(item);
	}
	
	public void refresh(){
		// mode 1 shows the browsing history
		if(mode == 1){
			// This replaces the list outright, so any filtered view and the filter's snapshot are
			// discarded.
			groups = BrowserEngine.getInstance().getMessageCenter().getGroupedHistory();
			originalGroups = null;
		}

        // Runs in every mode, so outside mode 1 it only redraws the current groups.
        notifyDataSetChanged();
	}
	
	/**
	 * Deletes the item from the store first. Only if that succeeds is it removed from its group,
	 * and a group left empty is removed as well, which moves every later group up one position.
	 * Both positions must be in range, because get throws otherwise.
	 */
	public boolean removeChild(int groupPosition, int childPosition) {
		if(groups!=null && mode == 1){
			DateGroup dg = (DateGroup)groups.get(groupPosition);
			HistoryItem item = (HistoryItem)dg.getItems().get(childPosition);

			//删除历史记录对象
			if (BrowserEngine.getInstance().getMessageCenter().deleteHistory(item)) {
                dg.getItems().remove(item);
                if (dg.getItems().size() == 0) {
                    groups.remove(dg);
                }
				notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Empties only the list in memory; stored history is left unchanged.
	 */
	public void clearGroups() {
		if (groups != null) {
			groups.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns true only when mode is 1 and the store reports success; in that case the displayed
	 * groups are emptied too.
	 */
	public boolean clearHistory(){
		boolean clearSuccess = false;
		if(mode == 1){
			clearSuccess = BrowserEngine.getInstance().getMessageCenter().clearHistory();
		}
		if(clearSuccess){
			if(groups!=null) {
				groups.clear();
				notifyDataSetChanged();
			}
		}
		return clearSuccess;
	}
	
	/**
	 * Returns null instead of throwing when the group or child index is past the end, which lets
	 * getChildView skip the row.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		List itemList = null;
		DateGroup dg = (DateGroup)getGroup(groupPosition);
		if(dg!=null && childPosition<dg.getItems().size()){
			itemList = dg.getItems();
			Object obj = itemList.get(childPosition);
			return obj;
		}
		else
			return null;
	}


	public long getChildId(int groupPosition, int childPosition) {
		// The casts to short keep only the low 16 bits, so a position above 32767 wraps before the
		// ids are combined.
		return AppUtils.combineIds((short)groupPosition, (short)childPosition);
	}


	/**
	 * Builds each row once and then reuses it. The inflated history_item layout is wrapped in a
	 * FrameLayout with an overlay ImageView, and later calls find the parts by id. If getChild
	 * returns null, contentView is returned unchanged.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View contentView, ViewGroup parent) {
		View v = contentView;
		HistoryItem item = (HistoryItem)getChild(groupPosition, childPosition);
		if(item != null){
			if(v==null) {
				
				v = LayoutInflater.from(context).inflate(R.layout.history_item, null);
				
				ImageView backgroundView = new ImageView(context);
				// Id 1 lets later calls find this overlay with findViewById(1), on fresh and
				// reused rows alike.
				backgroundView.setId(1);
				
				FrameLayout fl = new FrameLayout(context);
				android.widget.FrameLayout.LayoutParams params = 
						new android.widget.FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT, 
								ViewGroup.LayoutParams.FILL_PARENT);
				params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				fl.addView(v, params);
				// The overlay is added after the row, so the FrameLayout draws it on top.
				fl.addView(backgroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				v = fl;

				int height = context.getResources().getDimensionPixelSize(R.dimen.favorite_item_height);
				v.setMinimumHeight(height);
				TypedValue outValue = new TypedValue();
				context.getTheme().resolveAttribute(R.attr.history_selector, outValue, true);
				v.setBackgroundResource(outValue.resourceId);
			}
			
			TextView title = (TextView)v.findViewById(R.id.title);
			TextView url = (TextView)v.findViewById(R.id.url);
			ImageView icon = (ImageView)v.findViewById(R.id.icon);
			
			ImageView backgroundView = (ImageView)v.findViewById(1);
			if(childPosition != 0){
				backgroundView.setBackgroundDrawable(null);
			}

            // The night theme hides the overlay completely; every other theme shows it.
            if (BrowserEngine.getInstance().getSettings().getCurrentTheme() == R.style.BrowserThemeNight) {
                backgroundView.setVisibility(View.GONE);
            } else {
                backgroundView.setVisibility(View.VISIBLE);
            }

            icon.setImageDrawable(BrowserEngine.getInstance().getDrawable2(R.drawable.icon_history));
			
			if(item.getName() != null && item.getName().length() > 0)
				title.setText(item.getName());
			else
				title.setText(ResourceStrings.getString(R.string.no_title));
			if(item.getUrl() != null)
			{
				String showStr = item.getUrl();
				// URLs longer than 256 characters are cut to their first 256 for display only; the
				// item keeps the full URL.
				if(showStr.length() > 256)
					showStr = item.getUrl().substring(0, 256);
				url.setText(showStr);			
			}
			

			// In history mode the window's edit helper updates this row to show whether these
			// positions are selected.
			if(mode == 1 && window != null)
				window.getEditHelper().refreshSelectedView(groupPosition, childPosition, v);
		}
		
		return v;
	}


	/**
	 * Unlike getGroup, this indexes groups directly, so groupPosition must be in range whenever
	 * groups is non-null.
	 */
	public int getChildrenCount(int groupPosition) {
		if(groups!=null) {
			DateGroup dg = (DateGroup)groups.get(groupPosition);
			if(dg!=null && dg.getItems()!=null)
				return dg.getItems().size();
		}
		return 0;
	}

	@Override
	public Filter getFilter() {
		// Created once and then reused, so the same filter instance keeps working from one
		// snapshot.
		if (filter == null) {
			filter = new HistoryExpandFilter(this);
        }
        return filter;
	}

	public Object getGroup(int groupPosition) {
		Object obj = null;
		if(groups!=null && groupPosition<groups.size()){
			obj = groups.get(groupPosition);
		}
		return obj;
	}

	public int getGroupCount() {
		return groups==null ? 0 : groups.size();
	}


	/**
	 * Group ids are just positions; since hasStableIds returns false, they may change after groups
	 * are removed or filtered.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;
		DateGroup dg = (DateGroup)getGroup(groupPosition);
		if(dg!=null) {
			if(v==null) {
				v = LayoutInflater.from(context).inflate(R.layout.history_catagory_title, null);
				v.setFocusable(false);
				int height = context.getResources().getDimensionPixelSize(R.dimen.file_explorer_item_height);
				v.setMinimumHeight(height);
			}
			TextView title = (TextView)v.findViewById(R.id.title);
			ImageView indicator = (ImageView)v.findViewById(R.id.navfold);

            TypedValue unfoldOut = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.home_Folder_navunfold_icon, unfoldOut, true);
            TypedValue foldOut = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.home_Folder_navfold_icon, foldOut, true);
			// Uses the theme's unfolded icon when the group is expanded and its folded icon
			// otherwise.
			indicator.setImageResource(isExpanded? unfoldOut.resourceId : foldOut.resourceId);

            TypedValue alphaValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.night_alpha, alphaValue, true);
            // night_alpha is a float scaled to 0-255; for example, 0.5 gives Math.round(127.5) =
            // 128.
            indicator.setAlpha(Math.round(alphaValue.getFloat() * 255));

			String titleStr = dg.getTitle();
			if(titleStr!=null)
				title.setText(titleStr);
		}
		return v;
	}


	public boolean hasStableIds() {
		return false;
	}


	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
