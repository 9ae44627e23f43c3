/*
 * Runs update-related UI for an UpdateManager on the thread this Handler was created on. Each
 * msg.what code does one of the following: shows an alert dialog, updates the progress views,
 * records the downloaded file, schedules a restart or dismisses the checking dialog. Dialogs are
 * built with the manager's context, and several buttons get listeners that carry the update URL.
 * Cases 1 to 3 expect an UpdateRsp in obj, case 4 a path string and case 5 a percentage in arg1;
 * codes with no case fall to default and do nothing.
 */
package com.tencent.mtt.engine.download2;

import MTT.UpdateRsp;

import android.os.Handler;
import android.os.Message;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.io.File;

class UpdateDialogHandler extends Handler
    {
        final UpdateManager manager;

        UpdateDialogHandler(UpdateManager manager)
        {
            super();
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg)
        {
            MttAlertDialog.MttAlertDlgBuilder builder = null;

            switch (msg.what)
            {
            // Shows an info dialog with the recent_version text; its OK button has no listener, so
            // it only closes the dialog.
            case 0:
            {
                builder = new MttAlertDialog.MttAlertDlgBuilder(manager.context);
                builder.setMessage(R.string.recent_version);
                builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
                builder.setPositiveButton(R.string.ok, null);
                builder.create().show();
                break;
            }
            case 1:
            {
                UpdateRsp o = (UpdateRsp) msg.obj;

                String url = o.url;
                String text = o.text;
                String mark = o.mark;

                // Nothing is shown when the URL is empty. Missing text or mark falls back to a
                // default string. Download runs DisableMobileClickListener with the URL, and
                // cancel runs EnableMobileClickListener.
                if (ResourceStrings.isEmpty(url) == false)
                {
                    if(ResourceStrings.isEmpty(text) == true)
                        text = ResourceStrings.getString(R.string.new_version_find);
                    
                    if(ResourceStrings.isEmpty(mark) == true)
                        mark =  ResourceStrings.getString(R.string.prompt);
                    
                    builder = new MttAlertDialog.MttAlertDlgBuilder(manager.context);
                    builder.setMessage(text);
                    builder.setTitle(mark, R.drawable.dialog_select_icon);
                    builder.setPositiveButton(R.string.download_now, new DisableMobileClickListener(this, url));
                    builder.setNegativeButton(R.string.cancel, new EnableMobileClickListener(this));
                    builder.create().show();
                }
                break;
            }
            case 2:
            {
            	// Sets the forced flag on the manager before the dialog is built.
            	manager.forced = true;
                
            	UpdateRsp o = (UpdateRsp) msg.obj;
                
                String url = o.url;
                String text = o.text;
                String mark = o.mark;
                
                builder = new MttAlertDialog.MttAlertDlgBuilder(manager.context);
                builder.setMessage(text);
                builder.setTitle(mark, R.drawable.dialog_select_icon);
                builder.setPositiveButton(R.string.download_now, new DeleteUrlClickListener(this, url));
                builder.setNegativeButton(R.string.quit_app, new DismissClickListener(this));
                MttAlertDialog dialog = builder.create();
                // Not cancelable, so back or an outside tap cannot close it; it closes only
                // through the download or the quit button.
                dialog.setCancelable(false);
                dialog.show();
                break;
            }
            case 3:
            {
            	UpdateRsp o = (UpdateRsp) msg.obj;
                
                // Unlike case 1, the URL, text and mark are used without empty checks or
                // fallbacks, and cancel has no listener.
                String url = o.url;
                String text = o.text;
                String mark = o.mark;
                
                builder = new MttAlertDialog.MttAlertDlgBuilder(manager.context);
                builder.setMessage(text);
                builder.setTitle(mark, R.drawable.dialog_select_icon);
                builder.setPositiveButton(R.string.download_now, new CancelUrlClickListener(this, url));
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
                break;
            }
            case 4:
            {
                String path = (String) msg.obj;

                // Stores the file at the given path as manager.apkFile, then calls retryDownload.
                manager.apkFile = new File(path);

                manager.retryDownload();

                break;
            }
            case 5:
            {
                int progress = msg.arg1;

                // Either progress view may be null, and each is updated only when it exists; e.g.
                // arg1 42 sets the bar to 42 and the text to "42%".
                if (manager.progressBar != null)
                    manager.progressBar.setProgress(progress);

                if (manager.percentText != null)
                    manager.percentText.setText(progress + "%");
                break;
            }
            case 6:
            {
                manager.showErrorDialog();
            	break;
            }
            case 7:
            {
            	builder = new MttAlertDialog.MttAlertDlgBuilder(manager.context);
                builder.setMessage(R.string.update_check_faild);
                builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
                // Retry gets a RetryClickListener bound to this handler; cancel just closes the
                // dialog.
                builder.setPositiveButton(R.string.retry, new RetryClickListener(this));
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
                break;
            }
    		case 8:
    		{
    		    // Hands the restart to the app task manager's scheduleRestart.
    		    AppEngine.getInstance().getTaskMgr().scheduleRestart();
    		    
    		    break;
    		}
            case 9:
            {
                // Dismisses the checking dialog and clears the field, so a repeated code 9 does
                // nothing.
                if( manager.checkingDialog != null)
                {
                    manager.checkingDialog.dismiss();
                    manager.checkingDialog = null;
                }
                break;
            }
            default:
                break;
            }
        }

    }
