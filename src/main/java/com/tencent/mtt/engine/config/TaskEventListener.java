/*
 * Listens to upload tasks of the config requests. When a task finishes, its response data goes to
 * the owner's handler for that task type and a PageRecord is added to the stats. When a task
 * stops, except in state 6, the listener starts a follow-up request, chosen by task type and by
 * whether the owner's server URL equals configServer. Tasks that are not UploadTask are ignored,
 * and the idle, started and parsing events do nothing.
 */
package com.tencent.mtt.engine.config;

import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.download.PlugInListener;
import com.tencent.mtt.engine.download.UploadTask;
import com.tencent.mtt.engine.stats.PageRecord;

class TaskEventListener implements PlugInListener {
    final ConfigRequestManager owner;

    TaskEventListener(ConfigRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(BaseTask task) {
        if (!(task instanceof UploadTask)) {
            return;
        }

        UploadTask uploadTask = (UploadTask)task;

	try {
	        // Types 0 to 6 each have a handler, and type 2 retries the page config without reading
	        // response data. Any other type goes straight to the stats record.
	        switch (task.type) {
	        case 0:
	            owner.handleConfigResponse(uploadTask.getResponseData());
	            break;
	
	        case 1:
	            owner.handleLoginResponse(uploadTask.getResponseData());
	            break;
	
	        case 2:
	            owner.retryPageConfig();
	            break;
	
	        case 3:
	            owner.handleUpdateResponse(uploadTask.getResponseData());
	            break;
	
	        case 4:
	            owner.handlePageConfigResponse(uploadTask.getResponseData());
	            break;
	
	        case 5:
	            owner.handleSplashResponse(uploadTask.getResponseData());
	            break;
	
	        case 6:
	            owner.handlePluginResponse(uploadTask.getResponseData());
	            break;
	        }
	
	    	// The record is made after every handled or unknown type. If a handler throws, the
	    	// record is skipped, because the exception jumps to the catch below.
	    	PageRecord pr = new PageRecord();
	        pr.duration = task.getElapsedMs();
	        pr.isCached = true;
	        pr.networkType = task.getBytesLoaded();
	        pr.res = true;
	        AppEngine.getInstance().getStatsMgr().record(pr);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    @Override
    public void onTaskIdle(BaseTask task) {
    }

    @Override
    public void onTaskStarted(BaseTask task) {
    }

    @Override
    public void onTaskParsing(BaseTask task) {
    }

    @Override
    public void onTaskStopped(BaseTask task) {
        // Stopped tasks in state 6, and tasks that are not UploadTask, get no follow-up.
        if ((task.state == 6) || (!(task instanceof UploadTask))) {
            return;
        }

        // When the server URL differs from configServer, the page index is incremented before the
        // per-type request. For example, a stopped type 4 task calls requestSplashAgain unless
        // firstLaunch is set, in which case it calls requestPageConfig.
        if (!ConfigRequestManager.configServer
                .equals(owner.getServerUrl())) {
            owner.incrementPageIndex();
            switch (task.type) {
            case 0:
                owner.loginIfNeeded();
                break;

            case 1:
                owner.requestLogin();
                break;

            case 2:
                owner.requestConfigStep();
                break;

            case 3:
                owner.requestUpdate();
                break;

            case 4:
                if (!owner.firstLaunch) {
                    owner.requestSplashAgain();
                } else {
                    owner.requestPageConfig();
                }

                break;

            case 5:
                owner.retryPluginCheck();
                break;

            case 6:
                owner.requestPluginCheck();
                break;
            }
        } else {
            // When the server URL is configServer, the page index is not incremented and types 0
            // and 1 get no follow-up. Type 6 calls requestPluginInfo instead of
            // requestPluginCheck. This method has no try/catch, so exceptions reach the caller.
            switch (task.type) {
            case 2:
                owner.retryPageConfig();
                break;

            case 3:
                owner.requestUpdate();
                break;

            case 4:
                owner.requestSplashAgain();
                break;

            case 5:
                owner.retryPluginCheck();
                break;

            case 6:
                owner.requestPluginInfo();
                break;
            }
        }
    }
}
