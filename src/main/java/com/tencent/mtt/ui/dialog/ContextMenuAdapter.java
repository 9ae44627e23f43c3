/*
 * Shows a list of MenuItem objects as contextmenu_item rows, each displaying the item's title.
 * getView inflates a row only once, keeps its title view in a ContextMenuViewHolder tag, and
 * reuses both for recycled rows. Every element must be a MenuItem, because items are cast without
 * a check.
 */
package com.tencent.mtt.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.internat.mtt.R;

import java.util.List;

public class ContextMenuAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	
	public ContextMenuAdapter(Context context, List objects) {
		// Resource id 0 is never used, because getView inflates its own layout.
		super(context, 0, objects);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the item itself, not from its position.
		return ((MenuItem)getItem(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ContextMenuViewHolder holder;
		// A recycled row already carries its holder as the tag, so the lookup by id runs once per
		// inflated row.
		if(v==null) {
			v = inflater.inflate(R.layout.contextmenu_item, parent, false);
			holder = new ContextMenuViewHolder();
			holder.title = (TextView)v.findViewById(R.id.menuname);
			v.setTag(holder);
		}else
			holder = (ContextMenuViewHolder) v.getTag();
		
		MenuItem item = (MenuItem)getItem(position);
		holder.title.setText(item.getTitle());
		return v;
	}



}
