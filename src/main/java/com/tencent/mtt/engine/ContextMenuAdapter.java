/*
 * Adapter that shows menu items as one-line rows holding each item's title. It reuses recycled
 * rows through a view holder stored in the row's tag.
 */
package com.tencent.mtt.engine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.ui.dialog.MenuItem;

import java.util.List;

/**
 * Every item must be a MenuItem, because getItemId and getView cast to it and any other type
 * throws ClassCastException.
 */
class ContextMenuAdapter extends ArrayAdapter {
    private LayoutInflater inflater;

    public ContextMenuAdapter (Context context, List objects) {
        // Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
        // default row creation is never used.
        super(context, 0, objects);

        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * The row id is the menu item's own id rather than its list position.
     */
    public long getItemId(int position) {
        return ((MenuItem) getItem(position)).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A new row is inflated without attaching it to the parent, and its title view is looked
        // up once and kept in the tag. Recycled rows read the tag back instead of calling
        // findViewById again.
        if (convertView == null) {
            view = inflater.inflate(R.layout.contextmenu_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(R.id.menuname);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        MenuItem item = (MenuItem) getItem(position);
        viewHolder.titleView.setText(item.getTitle());

        return view;
    }
}
