package com.tencent.mtt.engine.task;

/**
 * Callback that CompletionNotifier calls, in registration order, when it runs.
 */
public interface Listener {
    public abstract void onFinished();
}
