package com.tencent.mtt.engine.config;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.download.PlugInListener;
import com.tencent.mtt.engine.download.UploadTask;

/**
 * Reacts only to upload tasks of type 2, by calling postMessage997 on BrowserEngine. Every other
 * type and event is ignored.
 */
class UserInfoEventListener implements PlugInListener {
    final ConfigRequestManager owner;

    UserInfoEventListener(ConfigRequestManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void onDataAvaliable(BaseTask task) {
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
    public void onDataCanceled(BaseTask basetask) {

    }

    @Override
    public void onException(BaseTask task) {
    }

    @Override
    public void onFileExists(BaseTask basetask) {
    }

	/**
	 * Unlike onDataAvaliable, this runs on every state change of a type-2 task, so it can post
	 * more than once per task. It also has no try/catch.
	 */
	@Override
	public void onStateChanged(BaseTask task) {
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
