/*
 * Shows and hides a security warning bar view inside the BrowserWindow's
 * securityWarningBarContainer. The bar's parent acts as the state. Show only attaches a view that
 * has no parent, and hide only acts on a view that has one, so repeating either call has no
 * further effect.
 */
package com.tencent.mtt.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.ui.SecurityWariningBar;

class SecurityBarListener
  implements SecurityWariningBar.SecruityWariningBarListener
{
  final BrowserWindow window;

  SecurityBarListener(BrowserWindow paramBrowserWindow)
  {
    this.window = paramBrowserWindow;
  }

  @Override
  public void hideSecurityBar(View paramView)
  {
    if ((paramView != null) && (paramView.getParent() != null))
    {
      ViewGroup localViewGroup = (ViewGroup)this.window.findViewById(R.id.securityWarningBarContainer);
      if (localViewGroup != null)
      {
        // Hiding makes the container INVISIBLE (4) and removes all of its children, not only the
        // passed view.
        localViewGroup.setVisibility(4);
        localViewGroup.removeAllViews();
      }
    }
  }

  @Override
  public void showSecurityBar(View paramView)
  {
    if ((paramView != null) && (paramView.getParent() == null))
    {
      ViewGroup localViewGroup = (ViewGroup)this.window.findViewById(R.id.securityWarningBarContainer);
      if (localViewGroup != null)
      {
        // The bar is added at MATCH_PARENT width and WRAP_CONTENT height. The bar and the
        // container are then both made VISIBLE (0).
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        paramView.setVisibility(0);
        localViewGroup.addView(paramView, localLayoutParams);
        localViewGroup.setVisibility(0);
      }
    }
  }
}
