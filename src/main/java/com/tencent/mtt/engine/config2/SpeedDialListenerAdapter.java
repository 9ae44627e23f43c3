package com.tencent.mtt.engine.config2;

import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.download.PlugInListener;

/**
 * Forwards the end of a snapshot task to SpeedDialManager: a finish, or a failure or cancel, which
 * leaves no body and so gives the default image. Other task types and events are ignored.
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
		if (task instanceof SnapshotTask) {
			owner.handleSnapshotTask((SnapshotTask) task);
		}
	}

	@Override
	public void onTaskParsing(BaseTask task) {
	}

	@Override
	public void onTaskStarted(BaseTask task) {
	}

}
