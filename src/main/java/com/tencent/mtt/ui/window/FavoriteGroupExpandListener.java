/*
 * Expand listener for an expandable list in FavoriteWindow; it holds the window but takes no
 * action when a group expands.
 */
package com.tencent.mtt.ui.window;

import android.widget.ExpandableListView;

class FavoriteGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final FavoriteWindow window;

    FavoriteGroupExpandListener(FavoriteWindow favoriteWindow) {
        this.window = favoriteWindow;
    }

    @Override // android.widget.ExpandableListView.OnGroupExpandListener
    public void onGroupExpand(int groupPosition) {
    }
}
