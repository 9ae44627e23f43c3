/*
 * Collapse listener for an expandable list in FavoriteWindow; it keeps a reference to the window
 * but does nothing when a group collapses.
 */
package com.tencent.mtt.ui.window;

import android.widget.ExpandableListView;

class FavoriteGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final FavoriteWindow window;

    FavoriteGroupCollapseListener(FavoriteWindow favoriteWindow) {
        this.window = favoriteWindow;
    }

    @Override // android.widget.ExpandableListView.OnGroupCollapseListener
    public void onGroupCollapse(int groupPosition) {
    }
}
