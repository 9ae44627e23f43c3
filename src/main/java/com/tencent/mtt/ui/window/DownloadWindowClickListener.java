/*
 * Sends clicks on the DownloadWindow's two tab buttons to switchTab: the first button selects tab
 * 0 and the second selects tab 1. Clicks on any other view are ignored, and the item click and
 * long-click callbacks do nothing.
 */
package com.tencent.mtt.ui.window;

import android.view.View;
import android.widget.AdapterView;

class DownloadWindowClickListener
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  final DownloadWindow window;

  DownloadWindowClickListener(DownloadWindow paramDownloadWindow)
  {
    this.window = paramDownloadWindow;
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView == this.window.firstTabButton)
      this.window.switchTab(0);
    else if (paramView == this.window.secondTabButton)
      this.window.switchTab(1);
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong){
	  //empty
  }

  @Override
  public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    return false;
  }
}
