/*
 * Backs the MultiWindowManagerView list with one row per open browser window. While there is room,
 * a trailing "new window" row, marked by windowId -1, is added after them. The list is empty until
 * reloadItems runs, because items starts null and getCount then reports 0. reloadItems also
 * enables or disables the view's close-all button based on the window count. getView picks each
 * row's background and its close or add icon from the item's windowId.
 */
package com.tencent.mtt.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;

import java.util.ArrayList;
import java.util.List;

class MultiWindowAdapter extends BaseAdapter
{
  /**
   * MultiWindowItem rows in list order. This stays null until the first call to reloadItems.
   */
  private ArrayList items;
  final MultiWindowManagerView managerView;
  private Context context;
  private View.OnClickListener clickListener;
  
  public MultiWindowAdapter(MultiWindowManagerView paramMultiWindowManagerView, Context paramContext, View.OnClickListener paramOnClickListener)
  {
    this.managerView = paramMultiWindowManagerView;
    this.context = paramContext;
    this.clickListener = paramOnClickListener;
  }

  public void reloadItems()
  {
    // Any previous list is emptied and dropped. A fresh one is then built from the window
    // manager's current windows.
    if (this.items != null)
    {
      this.items.clear();
      this.items = null;
    }
    
    List localList = BrowserEngine.getInstance().getWindowManager().getWindows();
    
    this.items = new ArrayList(localList.size());
    
    for (int i = 0; i < localList.size(); i++)
    {
      MttBrowserWindow localMttBrowserWindow = (MttBrowserWindow)localList.get(i);
      // Each row stores the window's title and its getWindowType value as windowId. The click
      // listener later passes that value to switchToWindow.
      MultiWindowItem localMultiWindowItem = new MultiWindowItem(this.managerView, localMttBrowserWindow.getTitle(), localMttBrowserWindow.getWindowType());
      this.items.add(localMultiWindowItem);
    }
    
    // The new-window row is added only while fewer than 12 windows are open. With 11 windows there
    // are 12 rows, the last being the add row. With 12 windows there are also 12 rows, but no add
    // row.
    if (localList.size() < 12)
    {
      MultiWindowItem localMultiWindowItem = new MultiWindowItem(this.managerView, this.managerView.getResources().getString(R.string.new_window), -1);
      this.items.add(localMultiWindowItem);
    }
    
    // Close-all is enabled only when more than one window is open. The two int literals are the
    // text colours for the enabled and disabled states.
    if (localList.size() > 1)
    {
      this.managerView.closeAllButton.setEnabled(true);
      this.managerView.closeAllButton.setTextColor(-2236963);
    }
    else
    {
      this.managerView.closeAllButton.setEnabled(false);
      this.managerView.closeAllButton.setTextColor(-7038303);
    }
  }

  public void appendNewWindowItem()
  {
    // This reads the last row and appends a new-window row only if that row is not already one.
    // Repeated calls therefore add at most one.
    MultiWindowItem localMultiWindowItem1 = (MultiWindowItem)getItem(this.items.size() - 1);
    if (localMultiWindowItem1.windowId != -1)
    {
      MultiWindowItem localMultiWindowItem2 = new MultiWindowItem(this.managerView, this.managerView.getResources().getString(R.string.new_window), -1);
      this.items.add(localMultiWindowItem2);
    }
  }

  public void clearItems()
  {
    // Empties the list but leaves it non-null, so getCount then returns 0.
    this.items.clear();
  }

  @Override
  public int getCount()
  {
    if (this.items == null)
      return 0;
    
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    // A position at or past the end returns null instead of throwing.
    if ((this.items == null) || (paramInt >= this.items.size()))
      return null;
    
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The id is just the position, so a given id may refer to a different window after a reload.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MultiWindowItem localMultiWindowItem = (MultiWindowItem)getItem(paramInt);
    if (localMultiWindowItem != null)
    {
      Object localObject;
      
      // A recycled row view is reused as it is. Only its background, text, icon and padding are
      // set below.
      if (paramView == null)
        localObject = LayoutInflater.from(this.context).inflate(R.layout.multi_window_list_item, null);
      else
        localObject = paramView;
      
      LinearLayout localLinearLayout = (LinearLayout)((View)localObject).findViewById(R.id.RelativeLayout01);
      
      // Rows with windowId -1 get the new-window background, and every other row gets the normal
      // one.
      if (localMultiWindowItem.windowId == -1)
        localLinearLayout.setBackgroundResource(R.drawable.multi_window_list_new_bg);
      else
        localLinearLayout.setBackgroundResource(R.drawable.multi_window_list_bg);
      
      localLinearLayout.setPadding(0, 0, 0, 0);
      TextView localTextView = (TextView)((View)localObject).findViewById(R.id.TextView01);
      
      // A null or empty title shows the blankpage string instead.
      if ((localMultiWindowItem.title == null) || (localMultiWindowItem.title.length() == 0))
        localTextView.setText(R.string.blankpage);
      else
        localTextView.setText(localMultiWindowItem.title);
      
      ImageView localImageView = (ImageView)((View)localObject).findViewById(R.id.close);
      
      // Window id 100 gets no close icon. The click listener also treats 100 specially by calling
      // onHomeWindowSelected.
      if (localMultiWindowItem.windowId == 100)
      {
        localImageView.setVisibility(View.GONE);
      }
      else if (localMultiWindowItem.windowId == -1)
      {
        localImageView.setBackgroundResource(R.drawable.multi_windows_btn_add);
        localImageView.setVisibility(View.VISIBLE);
        localImageView.setClickable(false);
      }
      else
      {
        localImageView.setBackgroundResource(R.drawable.multi_windows_btn_close_normal_list);
        localImageView.setVisibility(View.VISIBLE);
        // The item is stored as the icon's tag, so the shared click listener gets it back through
        // the tapped view.
        localImageView.setTag(localMultiWindowItem);
        localImageView.setOnClickListener(this.clickListener);
      }
      
      localTextView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.multi_window_list_item_padding_left), 0, 0, 0);
      return (View)localObject;
    }
    
    // If the position has no item, the passed-in view, which may be null, is returned unchanged.
    return paramView;
  }
}
