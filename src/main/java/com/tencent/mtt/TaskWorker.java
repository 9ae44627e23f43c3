package com.tencent.mtt;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.mtt.engine.task.Listener;
import com.tencent.mtt.engine.task.Task;

/**
 * The engine's worker thread: posted jobs run one after another off the UI thread. Refreshes of
 * views are scheduled on the UI thread instead. On shutdown (as a Task) the thread ends.
 */
public class TaskWorker implements Listener, Task {
	private final HandlerThread thread;
	private final Handler worker;
	private final Handler ui = new Handler(Looper.getMainLooper());

	public TaskWorker() {
		thread = new HandlerThread("TaskWorker");
		thread.start();
		worker = new Handler(thread.getLooper());
	}

	public void post(Runnable job) {
		worker.post(job);
	}

	/**
	 * Runs target on the UI thread after delay ms, replacing an earlier schedule of it.
	 */
	public void scheduleRefresh(Runnable target, int delay) {
		ui.removeCallbacks(target);
		ui.postDelayed(target, delay);
	}

	/**
	 * Nothing is loaded at start; jobs are posted as they come.
	 */
	public void onFinished() {
	}

	public void execute() {
		ui.removeCallbacksAndMessages(null);
		thread.quit();
	}
}
