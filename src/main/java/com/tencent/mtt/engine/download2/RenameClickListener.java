/*
 * Click handler for a rename dialog that validates the trimmed name from the text field. On
 * rejection, it shows a toast and turns off the builder's auto-dismiss. On acceptance, it settles
 * any name clash under the request's savePath, stores the name in the request, inserts a public
 * download row and posts postMessage37.
 */
package com.tencent.mtt.engine.download2;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.io.File;

class RenameClickListener
        implements View.OnClickListener
{
    final UpdateMessageHandler holder;
    final EditText nameInput;
    final MttAlertDialog.MttAlertDlgBuilder dialogBuilder;
    final DownloadTask request;

    RenameClickListener(UpdateMessageHandler parent, EditText textField, MttAlertDialog.MttAlertDlgBuilder builder, DownloadTask r)
    {
        this.holder = parent;
        this.nameInput = textField;
        this.dialogBuilder = builder;
        this.request = r;
    }

    @Override
    public void onClick(View v)
    {
        // Trimming drops surrounding spaces, so a name made only of spaces takes the empty-name
        // branch.
        String newName = this.nameInput.getText().toString().trim();
        if (newName.length() == 0)
        {
            ToastManager.showBottomResourceToast(R.string.require_file_name, 0);
            this.dialogBuilder.setAutoDismiss(false);
        }
        else if ((newName.length() > 0) && (newName.startsWith(".")))
        {
            ToastManager.showBottomResourceToast(R.string.require_valid_file_name, 0);
            this.dialogBuilder.setAutoDismiss(false);
        }
        else if (!StorageHelper.isValidFileName(newName))
        {
            ToastManager.showBottomResourceToast(R.string.file_name_invalid, 0);
            this.dialogBuilder.setAutoDismiss(false);
        }
        else
        {
            // When a row already exists for the URL, an existing file with that name is deleted,
            // and a unique name is chosen only if the delete fails. With no row, an existing file
            // always leads to a unique name.
            File newFile = new File(this.request.savePath, newName);
            Cursor cursor = BrowserEngine.getInstance().getTaskManager().queryByUrl(this.request.url, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                if ((newFile != null) && (newFile.exists()) && (!newFile.delete())) {
                    newName = StorageHelper.uniqueFileName(this.request.savePath, newName);
                }

            }
            else if ((newFile != null) && (newFile.exists())) {
                newName = StorageHelper.uniqueFileName(this.request.savePath, newName);
            }
            if (cursor != null)
                cursor.close();

            // The shared request is changed in place before the insert, which stores savePath + /
            // + newName as the hint.
            this.request.fileName = newName;
            BrowserEngine.getInstance().getTaskManager().insertFromRequest(this.request);

            BrowserEngine.getInstance().postMessage37();
        }
    }
}
