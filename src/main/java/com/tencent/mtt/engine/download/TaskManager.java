/*
 * Filters HTTP tasks (type 1) and text tasks (type 2) by URL key so each key is queued only once,
 * and passes accepted tasks to the bookmark store's enqueue. Tasks are kept both in a list, for
 * cancelling by context, and as keys in a map. Every public method is synchronized on the manager.
 */
package com.tencent.mtt.engine.download;

import com.tencent.mtt.engine.AppEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of the pending HTTP and text tasks.
 */
public class TaskManager {

    // With downloadTask, all tasks belonging to it must be removed with it
    private void removeTasksOf(DownloadTask downloadTask) {
        // Removes and cancels every tracked task that shares the download task's context. The
        // index advances only when nothing is removed, because remove(index) shifts the later
        // entries down.
        BaseTask task = null;
        int index = 0;
        while (index < this.tasks.size()) {
            task = (BaseTask) this.tasks.get(index);
            if (task.getContext() == downloadTask.getContext()) {
                AppEngine.getInstance().getBookmarkStore()
                        .removeTask(task);
                this.tasks.remove(index);
                task.cancel();
            } else {
                index++;
            }
        }
    }

    private List tasks;

    /**
     * Values are always null; the map is used only as a set of keys.
     */
    private Map tasksByKey;

    /*
     * Default constructor
     */
    public TaskManager() {
        this.tasks = new ArrayList();
        this.tasksByKey = new HashMap();
    }

    /**
     * Tasks of any type other than 1 or 2 are always enqueued and never tracked. A type 1 or 2
     * task is accepted only when its key is absent; for example, a second HttpTask for the same
     * url is not enqueued. A rejected HttpTask with resource type 0 decrements its context's busy
     * count, and any other rejected task is dropped silently.
     */
    public synchronized void addTask(BaseTask task) {
        if (task == null) {
            // nothing
        } else if ((task.type != 1
                && task.type != 2)
                || !this.tasksByKey.containsKey(task.getKey())) {
            if (task.type == 1
                    || task.type == 2) {
                this.tasks.add(task);
            }
            if (task.type == 1
                    || task.type == 2) {
                this.tasksByKey.put(task.getKey(), null);
            }
            AppEngine.getInstance().getBookmarkStore()
                    .enqueue(task);
        } else if (task.type == 1
                && ((HttpTask) task).getType() == 0) {
            task.getContext().decrementBusy();
        }
    }

    public synchronized void cancelTask(DownloadTask task) {
        // Tasks already in state 3 or 5 are left as they are.
        if ((task.state == 5)
                || (task.state == 3)) {
            return;
        }
        AppEngine.getInstance().getBookmarkStore()
                .removeTask(task);
        task.cancel();
        // The bookmark store removal and cancel come first, then the other tasks of the same
        // context are removed.
        this.removeTasksOf(task);
    }

    /*
     * Used to remove task from the pending list
     */
    public synchronized void removeTask(BaseTask task) {
        if (task == null) {
            // nothing
        } else {
            if (task.type == 1) {
                // Only type 1 keys are removed, so a type 2 key stays and a later TextTask with
                // the same key is rejected by addTask.
                this.tasksByKey.remove(task.getKey());
            }
            if (task.type == 1 || task.type == 2) {
                this.tasks.remove(task);
            }
        }
    }
}
