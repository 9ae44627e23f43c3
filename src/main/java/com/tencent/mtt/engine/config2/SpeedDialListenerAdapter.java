package com.tencent.mtt.engine.config2;

import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.download.PlugInListener;

/**
 * Forwards snapshot task events to SpeedDialManager. Other task types, and cancel, failure and
 * progress events, are ignored.
 */
class SpeedDialListenerAdapter implements PlugInListener {
	final SpeedDialManager owner;

	SpeedDialListenerAdapter(SpeedDialManager manager) {
		owner = manager;
	}

	@Override
	public void onTaskIdle(BaseTask task) {
	}

	@Override
	public void onTaskFinished(BaseTask task) {
		if (task instanceof SnapshotTask) {
			owner.handleSnapshotTask((SnapshotTask) task);
		}
	}

	@Override
	public void onTaskStopped(BaseTask task) {
	}

	@Override
	public void onTaskParsing(BaseTask task) {
	}

	@Override
	public void onTaskStarted(BaseTask task) {
		// Before run() stores a body, getResponseBody is null and the item gets the default image.
		if (task instanceof SnapshotTask) {
			owner.handleSnapshotTask((SnapshotTask) task);
		}
	}

}
