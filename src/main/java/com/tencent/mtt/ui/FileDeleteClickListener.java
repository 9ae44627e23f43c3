/*
 * On confirmation, deletes the file, printing and ignoring any exception, then calls recreateTask
 * with the stored position and refreshes the download list.
 */
package com.tencent.mtt.ui;

import android.view.View;

import java.io.File;

class FileDeleteClickListener implements View.OnClickListener{
	final PopMenuListener adapter;
	final File file;
	final int position;
	FileDeleteClickListener(PopMenuListener l,File f,int pos){
		adapter = l;
		file = f;
		position = pos;
	}
	
	public void onClick(View v) {
		try {
			file.delete();
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}
		adapter.host.view.downloadManager.recreateTask(position);
		adapter.host.view.listAdapter.refresh();
	}

}
