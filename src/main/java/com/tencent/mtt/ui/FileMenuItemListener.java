/*
 * Handles the four entries of the pop menu opened for one file in a FileSystemView. Entry 0
 * renames, 1 shows properties, 2 asks before deleting, and 3 closes the menu, records a statistic
 * and uploads the file. The three dialog entries build an MttAlertDialog and store it in
 * view.currentDialog. They attach RenameFileClickListener, RenameTextWatcher or
 * DeleteFileClickListener, each built with this listener. Any other index does nothing.
 */
package com.tencent.mtt.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

import java.io.File;

class FileMenuItemListener implements MttCenterPopMenu.CenterPopMenuItemListener{

	final FileSystemView view;
	final File file;
	final int index;
	FileMenuItemListener(FileSystemView view,File file,int idx)
	{
		this.view = view;
		this.file = file;
		this.index = idx;
	}
	
	@Override
	public void onItemClick(int i) {
		switch (i) {
		case 0:
			MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(view.context);
			builder.setView(R.layout.file_rename);
			builder.setTitle(ResourceStrings.getString(com.tencent.internat.mtt.R.string.rename));
			builder.setIcon(R.drawable.dialog_select_icon);
			builder.setPositiveButton(R.string.ok,new RenameFileClickListener(this,builder));
			builder.setNegativeButton(R.string.cancel,null);
			MttAlertDialog dlg_rename = builder.create();

			android.view.WindowManager.LayoutParams lp = dlg_rename.getWindow().getAttributes();
			// Requests that the soft keyboard be shown when the rename dialog's window appears.
			lp.softInputMode = android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;

			String oldFileName = file.getName();
			EditText editText = (EditText)dlg_rename.findViewById(R.id.file_name_edittext);
			editText.setText(oldFileName);

			// For a file with an extension only the base name is selected, e.g. "report.pdf" gives
			// dotIdx 6 and selects "report"; directories and names without a dot get no selection
			// here.
			int dotIdx = file.getName().lastIndexOf('.');

			if ((!file.isDirectory()) && (dotIdx >= 0)) {
				editText.setSelection(0, dotIdx);
				editText.scrollBy(Integer.MAX_VALUE, 0);
			}

			editText.addTextChangedListener(new RenameTextWatcher(this,dlg_rename));
	        
			view.currentDialog = dlg_rename;

			dlg_rename.show();
			break;
		case 1:
			MttAlertDialog.MttAlertDlgBuilder alert = new MttAlertDialog.MttAlertDlgBuilder(view.context);
			alert.setView(R.layout.file_props);
			alert.setTitle(ResourceStrings.getString(com.tencent.internat.mtt.R.string.property));
			alert.setIcon(R.drawable.dialog_select_icon);
			alert.setPositiveButton(R.string.ok,null);

			MttAlertDialog dlgFileProps = alert.create();

			TextView nameField = (TextView)dlgFileProps.findViewById(R.id.name_field);
			nameField.setText(file.getName());
			
			TextView sizeField = (TextView)dlgFileProps.findViewById(R.id.size_field);
			// The field starts at 0K; FileSizeCalcThread, given the field and the view's handler,
			// runs on its own thread.
			sizeField.setText("0K");
			Thread t = new FileSizeCalcThread(sizeField,file,view.handler);
			t.start();

			TextView posField = (TextView)dlgFileProps.findViewById(R.id.pos_field);

			// The location is the path up to and including the last separator, e.g.
			// "/sdcard/a/b.txt" gives "/sdcard/a/"; a path with no separator gives an empty
			// string.
			String slash = File.separator;
			String fullName = file.getPath();
			int slashIdx = fullName.lastIndexOf(slash);
			fullName = fullName.substring(0, slashIdx + 1); 
			posField.setText(fullName);

			TextView dateField = (TextView)dlgFileProps.findViewById(R.id.date_field);
			// lastModified returns 0 for a missing file, which formats as the epoch date.
			java.util.Date d = new java.util.Date(file.lastModified());
			java.text.SimpleDateFormat adf = new java.text.SimpleDateFormat("yyyy-MM-dd");
			dateField.setText(adf.format(d));

			dlgFileProps.show();
	        
			view.currentDialog = dlgFileProps;

			dlgFileProps.setOnDismissListener(view);
			break;
		case 2:
			MttAlertDialog.MttAlertDlgBuilder builder2 = new MttAlertDialog.MttAlertDlgBuilder(view.context);
			builder2.setMessage(ResourceStrings.getString(R.string.file_delete_confirm));
			builder2.setTitle(ResourceStrings.getString(R.string.delete));
			builder2.setIcon(R.drawable.dialog_select_icon);
			builder2.setPositiveButton(R.string.ok,new DeleteFileClickListener(this));
			builder2.setNegativeButton(R.string.cancel,null);
			MttAlertDialog dlgShowAlert = builder2.create();

			view.currentDialog = dlgShowAlert;
	        
			dlgShowAlert.show();
			break;
		case 3:
			view.closeMenu();
			AppEngine.getInstance().getStatsMgr().recordUserBehavior(31);
			BrowserEngine.getInstance().uploadFile(file.getPath());
		}
	}
}
