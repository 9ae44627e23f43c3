/*
 * Turns update and download events into Android Messages and queues them on one
 * UpdateMessageHandler built with the given context. Each notify method uses a fixed what code and
 * packs its payload into arg1 or obj; what a code does is decided by the handler. isDialogShowing
 * is true only when the package-visible dialog field is set and that dialog is showing.
 */
package com.tencent.mtt.engine.download2;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.tencent.mtt.engine.ShareDialogListener;
import com.tencent.mtt.engine.VideoOptionsDialog;

public class UpdateController
{

	Dialog dialog;

	private UpdateMessageHandler handler;
		
	public UpdateController(Context ctx) 
	{
		// Built once and used by every method below, so all messages go to the same target in the
		// order they are sent.
		handler = new UpdateMessageHandler(this,ctx);
		
	}

	public void notifyOptionalUpdate(int titleId) {
		Message msg = handler.obtainMessage(3);
		msg.arg1 = titleId;
		msg.sendToTarget();
	}

	/**
	 * Code 2 carries two values: the title resource id in arg1 and the mark string in obj.
	 */
	public void notifyForceUpdate(int titleId, String mark){
		
	    Message msg = handler.obtainMessage(2);
		msg.arg1 = titleId;
		msg.obj = mark;
		msg.sendToTarget();
		
	}
	
	public void notifyDownloadInfo(VideoOptionsDialog info)
	{
		Message msg = handler.obtainMessage(10);
		msg.obj = info;
		msg.sendToTarget();
		
	}
	
	public void notifyStatus(ShareDialogListener status)
	{
		Message msg = handler.obtainMessage(15);
		msg.obj = status;
		msg.sendToTarget();
		
	}
	
	public void notifyMessage(String message) 
	{
		Message msg = handler.obtainMessage(11);
		msg.obj = message;
		msg.sendToTarget();
		
	}

	/**
	 * Wraps the download details in a DownloadTask, passing null as its last argument, and sends
	 * it with code 1 as obj.
	 */
	public void notifyUpdate(String url, String name, long length, String createTime) {
		DownloadTask task = new DownloadTask(url, name, length, createTime, null);
		
		handler.obtainMessage(1, task).sendToTarget();
	}

	public boolean isDialogShowing()
	{
		return dialog != null && dialog.isShowing();
	}
	
	public void notifyDownloadComplete()
	{		
		handler.obtainMessage(6).sendToTarget();
	}

	public void notifyFileReady(int totalCount)
	{
        Message msg = handler.obtainMessage(4);
        msg.arg1 = totalCount;
        msg.sendToTarget();
		
	}
	
	public void notifyCheckFailed()
	{
		handler.obtainMessage(7).sendToTarget();
	}

	public void updateProgress(int progress) {
		
		Message msg = handler.obtainMessage(5);
		msg.arg1 = progress;
		msg.sendToTarget();
	}

	public void notifyRestartApp() 
	{
		handler.obtainMessage(8).sendToTarget();
	}

	
	
}
