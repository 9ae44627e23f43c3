/*
 * Walks a file or directory tree on its own thread and adds up file lengths. After each regular
 * file it posts the running total to a Handler, so the given TextView can be updated on that
 * handler's thread. cancel stops the walk between directory entries.
 */
package com.tencent.mtt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.io.File;

class FileSizeCalcThread extends Thread {

	/**
	 * Volatile so a cancel issued from another thread is seen by the running walk.
	 */
	private volatile boolean cancelled;
	
	private TextView sizeView = null;	
	private File file = null;
	private Handler handler = null;
	
	public FileSizeCalcThread(TextView sizeView, File file, Handler h)
	{
		this.sizeView = sizeView;
		this.file = file;
		this.handler = h;
	}
	
	/**
	 * The total sits in a one-element array so every recursive call adds to the same counter.
	 */
	private void calculateSize(File file, long totalSize[])	{
		
		if(null == file)
			return;
			
		if(!file.isDirectory())	{
			
			totalSize[0] += file.length();
			
			// One message is sent per file; for example, files of 10 and 20 bytes post totals of
			// 10 and then 30. The message carries what 0 and the view in obj.
			Message msg = Message.obtain();
			msg.obj = sizeView;
			Bundle bundle = msg.getData();
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putLong("size", totalSize[0]);
			msg.setData(bundle);
			msg.what = 0;
			handler.sendMessage(msg);
		}
		else {
			
			// listFiles returns null when a directory cannot be read, and such a directory is then
			// skipped.
			File list[] = file.listFiles();
			
			if (null != list)	
				for (File child : list ) {
					// Cancellation is checked only before each child, so a file already being
					// counted still posts its message.
					if (cancelled)
						break;
					
					calculateSize(child, totalSize);
				}
		}
	}

	/**
	 * This only sets the flag; mayInterruptIfRunning is ignored and the thread is never
	 * interrupted.
	 */
	public void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
	}
	
	@Override
	public void run()
	{
		long totalSize[] = new long[1];
		totalSize[0] = 0;
		calculateSize(file, totalSize);
	}

}
