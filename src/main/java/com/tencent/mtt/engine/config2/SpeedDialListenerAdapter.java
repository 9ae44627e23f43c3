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
	public void onCancelled(BaseTask task) {
	}

	@Override
	public void onCompleted(BaseTask task) {
		if (task instanceof SnapshotTask) {
			owner.handleSnapshotTask((SnapshotTask) task);
		}
	}

	@Override
	public void onFailed(BaseTask task) {
	}

	@Override
	public void onProgress(BaseTask task) {
	}

	@Override
	public void onStarted(BaseTask task) {
		// Before run() stores a body, getResponseBody is null and the item gets the default image.
		if (task instanceof SnapshotTask) {
			owner.handleSnapshotTask((SnapshotTask) task);
		}
	}

}
