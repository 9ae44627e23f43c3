/*
 * Routes input on the favorites screen. The two tab buttons switch between tab 0 and tab 1, and a
 * tapped history child or bookmark loads its URL through the browser controller. The item's name
 * goes along under the "title" key when it is non-empty. History items arrive through the
 * expandable-list child callback and bookmarks through the plain item callback, so each path
 * builds its own request.
 */
package com.tencent.mtt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.engine.history.HistoryItem;

class FavoriteViewListener implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {
    final FavoriteView view;

    FavoriteViewListener(FavoriteView view) {
        this.view = view;
    }

    /**
     * Only children of historyListView are handled. The click counts as consumed only when a URL
     * was actually loaded, so other lists and items with an empty URL fall through to the list's
     * own handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int group, int position, long id) {
        boolean result = false;
        if (parent == view.historyListView) {
            Object item = view.historyAdapter.getChild(group, position);
            if (item != null && item instanceof HistoryItem) {
                String url = ((HistoryItem)item).getUrl();
                if (!ResourceStrings.isEmpty(url)) {
                    String title = ((HistoryItem)item).getName();
                    // A null bundle tells loadUrl there is no title.
                    Bundle bundle = null; 
                    if (!ResourceStrings.isEmpty(title)) {
                        bundle = new Bundle();
                        bundle.putString("title", title);
                    }
                    view.browserController.loadUrl(url, bundle);
                    result = true;
                }
            }
        }
        return result;
    }

    public void onClick(View v) {
        // Clicks on views other than the two tabs are ignored.
        if (v == view.leftTab) {
            view.switchTab(0);
        } else if (v == view.rightTab) {
            view.switchTab(1);
        }
    }

    /**
     * Unlike onChildClick, this does not check which list fired, so the position is always looked
     * up in bookmarkAdapter.
     */
    public void onItemClick(AdapterView parent, View v, int postion, long id) {
        Object item = view.bookmarkAdapter.getItem(postion);
        if (item != null && item instanceof BookmarkItem) {
            final BookmarkItem bookMarkItem = (BookmarkItem) item;
            String url = bookMarkItem.getUrl();
            // Bookmarks with an empty URL are skipped without any feedback.
            if (!ResourceStrings.isEmpty(url)) {
                String title = bookMarkItem.getName();
                Bundle bundle = null; 
                if(!ResourceStrings.isEmpty(title)) {
                    bundle = new Bundle();
                    bundle.putString("title", title);
                }
                view.browserController.loadUrl(url, bundle);
            }
         }
    }
}
