package com.tencent.mtt.engine.task;

/**
 * Unit of work that TaskQueue runs by calling execute.
 */
public interface Task {
	public void execute();
}
