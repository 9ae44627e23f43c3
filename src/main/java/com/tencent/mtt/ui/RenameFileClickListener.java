/*
 * Checks the name typed into the rename dialog and renames the menu entry's file within its own
 * directory. Each rejected name shows a message in the duplicate_text view and turns off the
 * builder's auto-dismiss, so the dialog stays open for another try. A successful rename swaps the
 * adapter item at entry.index, stamps the new file's modification time and broadcasts a media scan
 * for it.
 */
package com.tencent.mtt.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.io.File;
import java.util.Date;

class RenameFileClickListener implements View.OnClickListener {
    final FileMenuItemListener entry; 
    final MttAlertDialog.MttAlertDlgBuilder dialogBuilder;

    RenameFileClickListener(FileMenuItemListener entry, MttAlertDialog.MttAlertDlgBuilder dialogBuilder) {
        this.entry = entry;
        this.dialogBuilder = dialogBuilder;
    }

	@Override
	public void onClick(View v) {
		// The input and warning views are both found from the clicked view's root, so the button
		// must share a window with the dialog layout.
		EditText input = (EditText)v.getRootView().findViewById(R.id.file_name_edittext);
		String strFilename = input.getText().toString();
		// An unchanged name returns without renaming and without touching auto-dismiss.
		if (entry.file.getName().equals(strFilename))	
			return;

		// Checks run in this order: blank, duplicate in the parent directory, leading dot, over
		// 255 characters, and StorageHelper's validity test. The first one that fails sets the
		// message. trim makes a name such as "   " count as blank.
		if ((strFilename == null) || (strFilename.trim().length() == 0)) 	{
			TextView errorwarning = (TextView)v.getRootView().findViewById(R.id.duplicate_text);	
			errorwarning.setVisibility(View.VISIBLE);
			errorwarning.setText(ResourceStrings.getString(R.string.name_can_not_empty));
			dialogBuilder.setAutoDismiss(false);
		}
   	    else if (entry.view.isDuplicateName(entry.file.getParentFile(), strFilename)) {
	   		// The duplicate check uses the same parent directory that the new file will be created
	   		// in.
	   		TextView errorwarning = (TextView)v.getRootView().findViewById(R.id.duplicate_text);	
			errorwarning.setVisibility(View.VISIBLE);
			errorwarning.setText(ResourceStrings.getString(R.string.duplicate_name));
			dialogBuilder.setAutoDismiss(false);
   	    }
   	    else {
   	    	// Prefix for the file URI sent with the media-scan broadcast.
   	    	final String FILE_NETWORK_HEAD = "file://";
   	    	if("".equals(strFilename) || strFilename == null) {
				TextView errorwarning = (TextView)v.getRootView().findViewById(R.id.duplicate_text);	
				errorwarning.setText(R.string.require_file_name);
				errorwarning.setVisibility(View.VISIBLE);
				dialogBuilder.setAutoDismiss(false);
			}
   	    	else if (strFilename != null && strFilename.length() > 0 && strFilename.startsWith("."))
   	    	{
   	    		// A name starting with a dot, such as ".notes", is refused.
   	    		TextView errorwarning = (TextView)v.getRootView().findViewById(R.id.duplicate_text);	
				errorwarning.setText(R.string.require_valid_file_name);
				errorwarning.setVisibility(View.VISIBLE);
				dialogBuilder.setAutoDismiss(false);

   	    	}
   	    	else if (strFilename != null && strFilename.length() > 255)
   	    	{
	   	    	// The limit counts Java chars, so a 256-character name is refused and a
	   	    	// 255-character one passes.
	   	    	TextView errorwarning = (TextView)v.getRootView().findViewById(R.id.duplicate_text);
				errorwarning.setText(ResourceStrings.getString(R.string.name_length_info));
				errorwarning.setVisibility(View.VISIBLE);
				dialogBuilder.setAutoDismiss(false);
   	    	}
			else if(!StorageHelper.isValidFileName(strFilename)) {
				TextView errorwarning = (TextView)v.getRootView().findViewById(R.id.duplicate_text);	
				errorwarning.setText(R.string.file_name_invalid);
				errorwarning.setVisibility(View.VISIBLE);
				dialogBuilder.setAutoDismiss(false);
   	    	}
			else {
  		    	// The new name is resolved against the old file's parent directory.
  		    	File newFile = new File(entry.file.getParentFile(), strFilename);
  		    	// renameTo signals failure by returning false rather than throwing, and that leads
  		    	// to the rename-failed message.
  		    	if (entry.file.renameTo(newFile)) {
  		    		FileExplorerAdapter adapter = (FileExplorerAdapter)entry.view.fileListView.getAdapter();
  		    		// Replacing the item at the same index keeps the row in place in the list.
  		    		adapter.replaceItem(newFile, entry.index);
  		    		adapter.notifyDataSetChanged();
  		    		File currFile = newFile;
	   				if (currFile != null) {
	   					currFile.setLastModified(new Date().getTime());
	   					Uri uri = Uri.parse(FILE_NETWORK_HEAD + currFile);
	   					// The broadcast goes through the application context rather than the
	   					// dialog's context.
	   					AppEngine.getInstance().getContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	   				}
		   		}
	   		    else {
					//rename error
					TextView errorwarning = (TextView)v.getRootView().findViewById(R.id.duplicate_text);	
					errorwarning.setText(R.string.file_rename_fail);
					errorwarning.setVisibility(View.VISIBLE);
					dialogBuilder.setAutoDismiss(false);  		    	
		   		}
			}
   	    }
	}
}
