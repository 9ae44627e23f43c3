/*
 * Handles the three entries of a titled centre pop-up menu for one history item. Item 0 adds a
 * desktop shortcut, 1 broadcasts a snapshot and 2 saves it as a bookmark, each after recording its
 * own behaviour code; other IDs do nothing.
 */
package com.tencent.mtt.ui.window;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.ui.dialog.MttCenterPopMenuWithTitle;

class FavoriteMenuItemListener implements MttCenterPopMenuWithTitle.CenterPopMenuWithTitleItemListener
{

	/**
	 * Parent listener whose owner's window holds the bookmark adapter and tab selection that are
	 * refreshed after saving.
	 */
	final HistoryMenuListener outerWindow;
	final HistoryItem bookmark;
	
    FavoriteMenuItemListener(HistoryMenuListener outerwindow , HistoryItem bookmark)
    {
    	this.outerWindow = outerwindow;
    	this.bookmark = bookmark;
    }
    
	@Override
	public void onItemClick(int nItemID)
	{		
		switch (nItemID)
		{
		case 0:
			AppEngine.getInstance().getStatsMgr().recordUserBehavior(29);
	    	BrowserEngine.getInstance().addDesktopShortcut(bookmark.getUrl(), bookmark.getName());
			break;
		case 1:
			AppEngine.getInstance().getStatsMgr().recordUserBehavior(28);
	    	BrowserEngine.getInstance().broadcastSnapshot(bookmark.getName(), bookmark.getUrl());
			break;
		case 2:
			AppEngine.getInstance().getStatsMgr().recordUserBehavior(27);
	    	// A URL already in the bookmarks only shows a toast, so no duplicate bookmark is
	    	// added.
	    	if (BrowserEngine.getInstance().getBookmarks().findByUrl(bookmark.getUrl()) != null)
	    	{
	    		ToastManager.showBottomResourceToast(R.string.bookmark_already_exist, 0);
	    	}
	    	else
	    	{
	    		BrowserEngine.getInstance().addBookmark(bookmark.getName(), bookmark.getUrl(), false);
	    	}
	    	// Reloading and re-selecting the current tab run in both branches, so the list shows
	    	// any new entry.
	    	outerWindow.owner.window.bookmarkAdapter.reload();
	    	outerWindow.owner.window.switchTab(outerWindow.owner.window.selectedTab);
			break;	
		default:
			break;
		}
	}

}
