package com.tencent.mtt.engine.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runnable that executes the added tasks one after another, in the order added, on the thread that
 * runs it; tasks stay in the list afterwards, so a second run repeats them.
 */
public class TaskQueue implements Runnable {
    private List tasks;

    public TaskQueue() {
        tasks = new ArrayList();
    }

    public void addTask(final Task task) {
        tasks.add(task);
    }

    public void run() {
        Iterator iter = tasks.iterator();

        while (iter.hasNext()) {
            final Task task = (Task)iter.next();
            task.execute();
        }
    }
}
