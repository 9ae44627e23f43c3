/*
 * Handles input for FavoriteWindow, which holds a bookmark list and an expandable history list.
 * Tapping a history child or a bookmark opens its URL in a tab and then closes the window. The
 * header buttons switch tabs, close the window or run the tab action. A long press builds a
 * centered pop-up menu whose entries go to a HistoryMenuListener or a BookmarkMenuListener, and
 * that menu is stored in the window's popMenu field before it is shown.
 */
package com.tencent.mtt.ui.window;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

class FavoriteWindowListener
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener
{
  final FavoriteWindow window;

  FavoriteWindowListener(FavoriteWindow paramFavoriteWindow)
  {
    this.window = paramFavoriteWindow;
  }

  @Override
  public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong)
  {
    // Only child rows of the history list are handled. For any other list the method returns
    // false, reporting the click as unhandled.
    if (paramExpandableListView == this.window.historyList)
    {
      Object localObject = this.window.historyAdapter.getChild(paramInt1, paramInt2);
      
      // A null child, a child that is not a HistoryItem, or one with a null URL is reported as
      // unhandled, and nothing opens.
      if ((localObject == null) || ((localObject instanceof HistoryItem) == false))
        return false;
      
      String str = ((HistoryItem)localObject).getUrl();
      
      if (str == null)
        return false;
      
      // History entries open with byte 2, while bookmarks in onItemClick use 3. The window closes
      // only after the URL has been passed on.
      BrowserEngine.getInstance().openUrlInTab(str, (byte)2);
      this.window.close();
      return true;
    }
    
    return false;
  }

  @Override
  public void onClick(View paramView)
  {
    // The action button acts only while tab 1 is current. On any other tab the click matches none
    // of the branches, because the later checks compare against different buttons.
    if ((paramView == this.window.actionButton) && (this.window.getCurrentTab() == 1))
    {
      this.window.performTabAction();
    }
    else if (paramView == this.window.backButton)
    {
      this.window.close();
    }
    else if (paramView == this.window.firstTabButton)
    {
      this.window.switchTab(0);
    }
    else if (paramView == this.window.secondTabButton)
    {
      this.window.switchTab(1);
    }
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // This method does not check which list fired the click. The position is always looked up in
    // bookmarkAdapter.
    Object localObject = this.window.bookmarkAdapter.getItem(paramInt);
    if ((localObject == null) || ((localObject instanceof BookmarkItem) == false))
      return;
    
    BookmarkItem localBookmarkItem = (BookmarkItem)localObject;
    
    if (localBookmarkItem.getUrl() == null)
      return;
    
    BrowserEngine.getInstance().openUrlInTab(localBookmarkItem.getUrl(), (byte)3);
    this.window.close();
  }

  @Override
  public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    MttCenterPopMenu localMttCenterPopMenu;
    
    if (paramAdapterView == this.window.historyList)
    {
      // paramLong is a packed expandable-list position, and type 1 is
      // ExpandableListView.PACKED_POSITION_TYPE_CHILD. A long press on a group header therefore
      // returns false.
      if (ExpandableListView.getPackedPositionType(paramLong) != 1)
        return false;
      
      // Index [0] is used as the group position and [1] as the child position, for the adapter
      // lookup, the selection and the menu listener.
      short[] arrayOfShort = AppUtils.unpackPosition(paramLong);
      Object localObject = this.window.historyAdapter.getChild(arrayOfShort[0], arrayOfShort[1]);
      
      if (!(localObject instanceof HistoryItem))
        return false;
      
      this.window.historyList.setSelectedItem(arrayOfShort[0], arrayOfShort[1], paramView);
      localMttCenterPopMenu = MttCenterPopMenu.create(this.window.getContext(), MttCenterPopMenu.DEFAULT_STYLE);
      // All three entries share one HistoryMenuListener, built with the item and its unpacked
      // position. Each entry is added with a distinct last argument from 0 to 2.
      HistoryMenuListener localHistoryMenuListener = new HistoryMenuListener(this, localObject, arrayOfShort);
      localMttCenterPopMenu.addItem(R.drawable.center_pop_menu_open_new, R.string.open_new_window, localHistoryMenuListener, 0);
      localMttCenterPopMenu.addItem(R.drawable.center_pop_menu_bookmark, R.string.menu_addTo, localHistoryMenuListener, 1);
      localMttCenterPopMenu.addItem(R.drawable.center_pop_menu_delete_normal, R.string.delete, localHistoryMenuListener, 2);
      this.window.popMenu = localMttCenterPopMenu;
      localMttCenterPopMenu.show();
      return true;
    }
    else
    {
      if (paramAdapterView == this.window.bookmarkList)
      {
        // The row is highlighted before the item type is checked. True is returned even when the
        // item is not a BookmarkItem and no menu is shown.
        this.window.bookmarkList.highlightItem(paramInt, paramView);
        Object item = this.window.bookmarkAdapter.getItem(paramInt);
        if (item instanceof BookmarkItem)
        {
          localMttCenterPopMenu = MttCenterPopMenu.create(this.window.getContext(), MttCenterPopMenu.DEFAULT_STYLE);
          // All four entries share one BookmarkMenuListener, built with the item. They are added
          // with last arguments 0 to 3.
          BookmarkMenuListener localBookmarkMenuListener = new BookmarkMenuListener(this, item);
          localMttCenterPopMenu.addItem(R.drawable.center_pop_menu_open_new_normal, R.string.open_new_window, localBookmarkMenuListener, 0);
          localMttCenterPopMenu.addItem(R.drawable.center_pop_menu_add_to_fast_link, R.string.add_fastlink, localBookmarkMenuListener, 1);
          localMttCenterPopMenu.addItem(R.drawable.center_pop_menu_edit_normal, R.string.edit_bookmark, localBookmarkMenuListener, 2);
          localMttCenterPopMenu.addItem(R.drawable.center_pop_menu_delete_normal, R.string.delete, localBookmarkMenuListener, 3);
          this.window.popMenu = localMttCenterPopMenu;
          localMttCenterPopMenu.show();
        }
        return true;
      }
      
      // A long press on any other adapter view is left unhandled.
      return false;
    }
  }
}
