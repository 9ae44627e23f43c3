/*
 * Handles clicks in the download confirmation window: confirm, cancel, expanding or collapsing the
 * security info panel, and opening security settings. It reads and writes the window's fields
 * directly, including fileNameEdit, downloadTask and safeInfoExpanded. It hands the task to the
 * engine's task manager and closes window 16 on confirm or cancel. The item click and long-click
 * callbacks do nothing.
 */
package com.tencent.mtt.ui.window;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;

class DownloadConfirmClickListener
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  final DownloadConfirmWindow window;

  DownloadConfirmClickListener(DownloadConfirmWindow paramDownloadConfirmWindow)
  {
    this.window = paramDownloadConfirmWindow;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.btnOk:
        // The typed name is trimmed, so a name made only of spaces counts as empty and fails the
        // first check.
        String str = this.window.fileNameEdit.getText().toString().trim();
        // The checks run in order, and the first one that fails shows its toast and stops. Only a
        // name that passes all three is saved. For example, ".txt" is not empty but starts with a
        // dot, so it gets require_valid_file_name.
        if (str.length() == 0)
          ToastManager.showBottomResourceToast(R.string.require_file_name, 0);
        else if ((str.length() > 0) && (str.startsWith(".")))
          ToastManager.showBottomResourceToast(R.string.require_valid_file_name, 0);
        else if (!StorageHelper.isValidFileName(str))
      	ToastManager.showBottomResourceToast(R.string.file_name_invalid, 0);
      else{
    	  // The name goes through uniqueFileName with the task's savePath before it is stored on
    	  // the task. Only then is the task inserted and window 16 closed.
    	  String fileName = StorageHelper.uniqueFileName(this.window.downloadTask.savePath,str);    	
          this.window.downloadTask.fileName = fileName;        
          BrowserEngine.getInstance().getTaskManager().insertFromRequest(this.window.downloadTask);
          BrowserEngine.getInstance().getWindowManager().closeWindow(16);
	  }   
      break;

    case R.id.btnCancel:
      // Cancel removes the task by its taskId, passing true, and then closes window 16, the same
      // window the OK path closes.
      BrowserEngine.getInstance().getTaskManager().removeTask(this.window.downloadTask.taskId, true);
      BrowserEngine.getInstance().getWindowManager().closeWindow(16);
      break;

    case R.id.tvSafeInfoTitle:
      // safeInfoExpanded holds the panel state, and each tap flips it. Expanding shows the panel
      // (0 is VISIBLE) with an up arrow, and collapsing hides it (8 is GONE) with a down arrow.
      if (!this.window.safeInfoExpanded)
      {
        this.window.safeInfoExpanded = true;
        this.window.safeInfoPanel.setVisibility(0);
        this.window.safeInfoArrow.setImageResource(R.drawable.arrow_up);
      }
      else
      {
        this.window.safeInfoExpanded = false;
        this.window.safeInfoPanel.setVisibility(8);
        this.window.safeInfoArrow.setImageResource(R.drawable.arrow_down);
      }
      break;

    case R.id.tvSafeSetting:
      // Opens window 3 with a bundle that carries action_id "4" and window_id "16", both as
      // strings.
      Bundle localBundle = new Bundle();
      localBundle.putString("action_id", "4");
      localBundle.putString("window_id", Integer.toString(16));
      BrowserEngine.getInstance().getWindowManager().showWindow(3, localBundle);
      break;
    }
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
