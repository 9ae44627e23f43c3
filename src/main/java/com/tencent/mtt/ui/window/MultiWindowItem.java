/*
 * A plain holder for one multi-window list row: its title and its windowId, where -1 marks the
 * new-window row.
 */
package com.tencent.mtt.ui.window;

class MultiWindowItem
{
  final MultiWindowManagerView managerView;
  public String title;
  public int windowId;
  
  public MultiWindowItem(MultiWindowManagerView paramMultiWindowManagerView, String paramString, int paramInt)
  {
    this.managerView = paramMultiWindowManagerView;
    this.title = paramString;
    this.windowId = paramInt;
  }
}
