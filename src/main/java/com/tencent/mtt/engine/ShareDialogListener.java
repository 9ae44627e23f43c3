/*
 * Turns clicks on the share dialog's items into download tasks on the browser engine's task
 * manager. It uses the URL, title, source id and source URL captured at construction. Item id 1
 * also records user-behavior statistic 34 and passes the video flag. Id 0 and plugin events pass
 * the source URL as the referer.
 */
package com.tencent.mtt.engine;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.plugin.share.ShareContent;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

public class ShareDialogListener
  implements MttAlertDialog.MttDlgItemClickListener
{
  private String url = null;
  private String title = null;
  private String sourceUrl = null;
  private boolean isVideoSource = false;
  private long sourceId = 0L;

  public ShareDialogListener(Context context, String url, String title, long sourceId, String sourceUrl, boolean isVideoSource)
  {
    this.url = url;
    this.title = title;
    this.sourceUrl = sourceUrl;
    this.sourceId = sourceId;
    this.isVideoSource = isVideoSource;
  }

  /**
   * Ids other than 0 and 1 are ignored.
   */
  @Override
  public void onItemClick(View view, int position, long id)
  {
    if (id == 1L)
    {
      AppEngine.getInstance().getStatsMgr().recordUserBehavior(34);
      BrowserEngine.getInstance().getTaskManager().addTask(this.url, this.title, this.sourceId, this.isVideoSource);
    }
    else if (id == 0L)
    {
      BrowserEngine.getInstance().getTaskManager().addTaskWithReferer(this.url, this.title, this.sourceId, this.sourceUrl);
    }
  }

  /**
   * The share content is not read; the task is built from the fields alone.
   */
  public void handlePluginEvent(ShareContent content)
  {
    BrowserEngine.getInstance().getTaskManager().addTaskWithReferer(this.url, this.title, this.sourceId, this.sourceUrl);
  }
}
