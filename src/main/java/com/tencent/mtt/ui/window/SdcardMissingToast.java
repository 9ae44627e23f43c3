/*
 * A Runnable that, when run, shows the file_picker_sdcard_not_exist string as a bottom toast,
 * passing 1 as the second argument.
 */
package com.tencent.mtt.ui.window;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;

class SdcardMissingToast
  implements Runnable
{
  final DownloadWindow window;

  SdcardMissingToast(DownloadWindow paramDownloadWindow)
  {
    this.window = paramDownloadWindow;
  }

  @Override
  public void run()
  {
    ToastManager.showBottomResourceToast(R.string.file_picker_sdcard_not_exist, 1);
  }
}
