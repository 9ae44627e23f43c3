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
    public void onMenuItemClick(int menuPosition) {
        BrowserWindow2 window;
        
        // Only windows with a type above 100 are cast to BrowserWindow. Any other window leaves
        // window null, and the click is dropped.
        if (engine.getWindowManager().getCurrentWindow().getWindowType() > 100) {
            window = ((BrowserWindow)(BrowserWindow)engine.getWindowManager().getCurrentWindow()).getInnerWindow();
        } else {
            window = null;
        }

        if (window == null) {
            return;
        }

        // Each case records its behaviour code before acting. Positions other than 0, 1 and 2 do
        // nothing.
        switch (menuPosition) {
        case 0:
            AppEngine.getInstance().getStatsMgr().recordUserBehavior(29);
            engine.addDesktopShortcut(window.getTitle(), window.getUrl());
            break;

        case 1:
            
            AppEngine.getInstance().getStatsMgr().recordUserBehavior(28);
            engine.broadcastSnapshot(window.getUrl(), window.getTitle());
            break;

        case 2:
            
            AppEngine.getInstance().getStatsMgr().recordUserBehavior(27);
            // Duplicates are found by title rather than URL. A different page with the same title
            // is reported as already bookmarked.
            if(BrowserEngine.getInstance().getBookmarks().find(window.getTitle()) != null)
                ToastManager.showBottomResourceToast(R.string.bookmark_already_exist, 0);
            else
                engine.addBookmark(window.getUrl(), window.getTitle(), false);
            break;
        }
    }
}
