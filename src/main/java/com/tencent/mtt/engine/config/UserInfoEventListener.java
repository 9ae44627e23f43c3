/*
 * Calls BrowserEngine's postMessage997 when an upload task of type 2 finishes or stops. Every
 * other task, type and event is ignored.
 */
package com.tencent.mtt.engine.config;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.download.PlugInListener;
import com.tencent.mtt.engine.download.UploadTask;

class UserInfoEventListener implements PlugInListener {
    final ConfigRequestManager owner;

    UserInfoEventListener(ConfigRequestManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTaskFinished(BaseTask task) {
        // Non-upload tasks return at once, and an exception from posting is caught and printed
        // rather than passed to the caller.
        if (!(task instanceof UploadTask))
            return;

        try {
            switch (task.type) {
                case 2: {
                    BrowserEngine.getInstance().postMessage997();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    @Override
    public void onTaskIdle(BaseTask basetask) {

    }

    @Override
    public void onTaskStarted(BaseTask task) {
    }

    @Override
    public void onTaskParsing(BaseTask basetask) {
    }

	/**
	 * Unlike onTaskFinished, this runs on every stop (4, 5 or 6) of a type-2 task, so it can post
	 * more than once per task. It also has no try/catch.
	 */
	@Override
	public void onTaskStopped(BaseTask task) {
        if (task instanceof UploadTask) {
	        switch (task.type) {
	            case 2: {
	            	BrowserEngine.getInstance().postMessage997();
	                break;
	            }
	        }
        }
        return;
	}
}
