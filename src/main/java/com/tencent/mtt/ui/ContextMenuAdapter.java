/*
 * Supplies a list view with context menu rows, one per EditTextEntry in the given list. Each row
 * is a contextmenu_item layout whose menuname text comes from the entry's getCount() and whose
 * enabled state follows isEnabled(). The entry's getDelay() value serves as the row id.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.internat.mtt.R;

import java.util.List;

/**
 * 菜单在ADAPTER显示菜单项
 *
 */

class ContextMenuAdapter extends BaseAdapter {
	/** 菜单的项说明*/
	private List items;
	/** LAYOUT 的填充器 */
	private LayoutInflater inflater; 
	final CustomEditText owner;

	public ContextMenuAdapter(CustomEditText owner, Context context, List list) 
	{
		this.owner = owner;
		items = list;
		inflater = LayoutInflater.from(context);
	}
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return (items == null ? 0 : items.size() );
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// A null list yields null; otherwise the cast requires every element to be an
		// EditTextEntry.
		return (items == null ? null : (EditTextEntry)items.get(position));
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// There is no null-list guard here, so the list must be non-null whenever ids are
		// requested.
		EditTextEntry entry = (EditTextEntry)items.get(position);
		return entry.getDelay();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// A new row is inflated only when the list view offers none to recycle; a recycled row is
		// rebound below.
		if (convertView == null) {
			v = inflater.inflate(R.layout.contextmenu_item, parent, false);
		} else {
			v = convertView;
		}

		TextView name = (TextView)v.findViewById(R.id.menuname);
		EditTextEntry entry = (EditTextEntry)items.get(position);
		name.setText(entry.getCount());
		// Both the label and the row are updated on every bind, because a recycled row may still
		// carry the previous entry's enabled state.
		name.setEnabled(entry.isEnabled());
		v.setEnabled(entry.isEnabled());
		return v;
	}
}
