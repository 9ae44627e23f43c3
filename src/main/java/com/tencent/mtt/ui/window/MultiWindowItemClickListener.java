/*
 * Handles taps in the multi-window list. The new-window row creates a window and switches to it,
 * and any other row switches to the window whose id it holds. In both cases the manager view is
 * marked as not showing and then dismissed. Long presses are not handled.
 */
package com.tencent.mtt.ui.window;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;

class MultiWindowItemClickListener
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  final MultiWindowManagerView managerView;

  MultiWindowItemClickListener(MultiWindowManagerView paramMultiWindowManagerView)
  {
    this.managerView = paramMultiWindowManagerView;
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    MultiWindowItem localMultiWindowItem = (MultiWindowItem)this.managerView.windowListAdapter.getItem(paramInt);
    WindowManager localWindowManager = BrowserEngine.getInstance().getWindowManager();
    int i = localMultiWindowItem.windowId;
    
    // -1 marks the "new window" entry
    if (i == -1)
    {
      // The current window count is passed to newWindow. Behaviour stat 9 is recorded before the
      // null check, so it is counted even when no window comes back.
      BrowserWindow localBrowserWindow = localWindowManager.newWindow(localWindowManager.getWindowCount());
      AppEngine.getInstance().getStatsMgr().recordUserBehavior(9);
      
      if (localBrowserWindow == null)
        return;
      
      // pendingWindowId carries the new window's type into the switch. It is reset to -1 right
      // after switching.
      this.managerView.pendingWindowId = localBrowserWindow.getWindowType();
      
      if (this.managerView.pendingWindowId != -1)
      {
        localWindowManager.switchToWindow(this.managerView.pendingWindowId);
        this.managerView.pendingWindowId = -1;
      }
    }
    else
    {
      localWindowManager.switchToWindow(i);
      
      if (i == 100)
        this.managerView.onHomeWindowSelected();
      
    }
    
    this.managerView.showing = false;
    this.managerView.dismiss();
    
    // A newly created window is activated only after the manager view has been dismissed.
    if (i == -1)
      localWindowManager.getCurrentWindow().activate();
  }
  
  @Override
  public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    return false;
  }
}
