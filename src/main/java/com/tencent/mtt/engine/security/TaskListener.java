/*
 * Routes download task events back into SecurityManager, acting only on WupRequestTask instances.
 * A finished task is sent to handleResponse for parsing and caching, and a stopped one to
 * notifyFailure. Idle, started and parsing events are ignored.
 */
package com.tencent.mtt.engine.security;

import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.download.PlugInListener;

/**
 * 网络请求回调
 */
class TaskListener implements PlugInListener {
	
	final SecurityManager owner;
	
	TaskListener(SecurityManager owner) {
		this.owner = owner;
	}
	
	/**
	 * 运行完成时回调该函数
	 * @param baseTask 触发该回调的任务
	 */
	@Override
	public void onTaskFinished(BaseTask baseTask) {
		// 只处理安全请求的任务
		if (baseTask instanceof WupRequestTask) {
			// A task that finished after all retries failed still comes here; handleResponse sees
			// its null body and reports failure.
			owner.handleResponse((WupRequestTask) baseTask);
		}
	}

	@Override
	public void onTaskIdle(BaseTask baseTask) {
	}

	@Override
	public void onTaskStopped(BaseTask baseTask) {
		// 只处理安全请求的任务
		if (baseTask instanceof WupRequestTask) {
			owner.notifyFailure((WupRequestTask) baseTask);
		}
	}

	@Override
	public void onTaskStarted(BaseTask baseTask) {
	}

	@Override
	public void onTaskParsing(BaseTask baseTask) {
	}
}
