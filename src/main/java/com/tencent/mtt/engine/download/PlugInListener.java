package com.tencent.mtt.engine.download;

/**
 * Told about the state changes of a task it was added to with BaseTask.addListener: state 0 idle,
 * 1 started, 2 parsing, 3 finished, and 4, 5 or 6 stopped.
 */
public interface PlugInListener {
    public void onTaskIdle(BaseTask task);

    public void onTaskStarted(BaseTask task);

    public void onTaskParsing(BaseTask task);

    public void onTaskFinished(BaseTask task);

    public void onTaskStopped(BaseTask task);
}
