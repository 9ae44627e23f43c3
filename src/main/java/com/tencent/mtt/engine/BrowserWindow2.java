package com.tencent.mtt.engine;

import android.view.View;

import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.ui.window.Snapshotable;

/**
 * A browser page window that can also be snapshotted; lifecycle calls onPause, onResume and
 * onDestroy come from the owner.
 */
public abstract interface BrowserWindow2 extends Snapshotable
{
  public abstract boolean canGoBack();

  public abstract boolean canGoForward();

  public abstract View getContentView();

  public abstract String getTitle();

  public abstract String getUrl();

  public abstract void goBack();

  public abstract void goForward();

  public abstract void stopLoading();

  public abstract void loadUrl(String url);

  public abstract void loadUrlWithHeaders(String url, FormBody body);

  public abstract void onDestroy();

  public abstract void onPause();

  public abstract void onResume();

  public abstract void reload();

  /**
   * The style byte is passed through as given.
   */
  public abstract void setTitleStyle(String title, byte style);

  /**
   * Scrolls down a page, or to the end when bottom is true; false if already at the end.
   */
  public abstract boolean pageDown(boolean bottom);

  /**
   * Scrolls up a page, or to the top when top is true; false if already at the top.
   */
  public abstract boolean pageUp(boolean top);
}
