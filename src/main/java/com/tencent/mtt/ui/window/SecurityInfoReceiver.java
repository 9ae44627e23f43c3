/*
 * A broadcast receiver that calls updateSecurityInfo on the DownloadConfirmWindow when an intent
 * with action internat.action_update_security_info arrives. Any other action is ignored.
 */
package com.tencent.mtt.ui.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SecurityInfoReceiver extends BroadcastReceiver
{
  final DownloadConfirmWindow window;

  SecurityInfoReceiver(DownloadConfirmWindow paramDownloadConfirmWindow)
  {
    this.window = paramDownloadConfirmWindow;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("internat.action_update_security_info".equals(paramIntent.getAction()))
      this.window.updateSecurityInfo();
  }
}
