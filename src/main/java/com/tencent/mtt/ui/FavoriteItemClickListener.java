/*
 * Opens the recommended site tapped in the favorites list. The entry's category string is loaded
 * as the URL through the browser controller, and the site name is passed as the page title when it
 * has one.
 */
package com.tencent.mtt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.recommend.SiteEntry;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener{
    final FavoriteView view;

    FavoriteItemClickListener(FavoriteView view) {
        this.view = view;
    }

	@Override
	public void onItemClick(AdapterView parent, View v, int postion, long id) {
        Object item = view.siteAdapter.getItem(postion);
        // Items that are null or not SiteEntry objects, and sites with an empty URL, are ignored.
        if (item != null && item instanceof SiteEntry) {
            SiteEntry site = (SiteEntry) item;
            String url = site.getCategory();
            if (!ResourceStrings.isEmpty(url)) {
                String site_name = site.getName();
                // The bundle stays null when the name is empty, so loadUrl then receives no title.
                Bundle b = null;
                if(!ResourceStrings.isEmpty(site_name)) {
                    b = new Bundle();
                    b.putString("title", site_name);
                }
                view.browserController.loadUrl(url, b);
            }
        }
	}
}
