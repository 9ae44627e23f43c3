/*
 * Handles clicks on a three-item popup menu for the current page, recording a user-behaviour stat
 * code before each action. Position 0 adds a desktop shortcut, 1 broadcasts a snapshot, and 2 adds
 * a bookmark unless one with the same URL already exists, in which case a toast is shown.
 */
package com.tencent.mtt.engine;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.ui.dialog.MttCenterPopMenuWithTitle;
import com.tencent.mtt.ui.window.BrowserWindow;

class BookmarkMenuListener implements MttCenterPopMenuWithTitle.CenterPopMenuWithTitleItemListener {
    final BrowserEngine engine;

    BookmarkMenuListener(BrowserEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onItemClick(int menuPosition) {
        BrowserWindow2 window;
        
        // Only window types above 100 are cast to BrowserWindow. Any other type, or a null browser
        // view, makes the click a no-op, and positions other than 0 to 2 also do nothing.
        if (engine.getWindowManager().getCurrentWindow().getWindowType() > 100) {
            window = ((BrowserWindow)(BrowserWindow)engine.getWindowManager().getCurrentWindow()).getBrowserView();
        } else {
            window = null;
        }

        if (window == null) {
            return;
        }

        switch (menuPosition) {
        case 0:
            AppEngine.getInstance().getStatsMgr().recordUserBehavior(29);
            engine.addDesktopShortcut(window.getUrl(), window.getTitle());
            break;

        case 1:
            
            AppEngine.getInstance().getStatsMgr().recordUserBehavior(28);
            engine.broadcastSnapshot(window.getTitle(), window.getUrl());
            break;

        case 2:
            
            AppEngine.getInstance().getStatsMgr().recordUserBehavior(27);
            // Duplicates are found by URL.
            if(BrowserEngine.getInstance().getBookmarks().findByUrl(window.getUrl()) != null)
                ToastManager.showBottomResourceToast(R.string.bookmark_already_exist, 0);
            else
                engine.addBookmark(window.getTitle(), window.getUrl(), false);
            break;
        }
    }
}
