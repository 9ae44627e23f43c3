/*
 * Shows each ShareTypeItem's title in a row inflated from contextmenu_item, caching the label
 * through ViewHolder and reporting the item's own id as the row id.
 */
package com.tencent.mtt.plugin.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.internat.mtt.R;

import java.util.List;

class MenuAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;

    public MenuAdapter(Context context, List items)
    {
        // Resource id 0 goes unused, because getView inflates its own rows.
        super(context, 0, items);
        // The system inflater service, under the name that Context.LAYOUT_INFLATER_SERVICE holds.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public long getItemId(int pos)
    {
        // Every item must be a ShareTypeItem or the cast throws.
        return ((ShareTypeItem) getItem(pos)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View menuItem = null;
        ViewHolder holder = null;
        // New rows are inflated and tagged with a holder; recycled rows reuse the tag, so every
        // convertView must come from this adapter.
        if (convertView == null)
        {
            // attachToRoot is false so the parent only supplies layout params and the list
            // attaches the row itself.
            menuItem = inflater.inflate(R.layout.contextmenu_item, parent, false);     
            holder = new ViewHolder();
            holder.label = (TextView) menuItem.findViewById(R.id.menuname);
            menuItem.setTag(holder);            
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
            menuItem = convertView;
        }

        ShareTypeItem menu = (ShareTypeItem) getItem(position);
        holder.label.setText(menu.getTitle());
        return menuItem;
    }
}
