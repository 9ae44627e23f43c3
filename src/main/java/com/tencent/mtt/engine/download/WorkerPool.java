/*
 * Runs queued BaseTasks, each on its own TaskThread, with at most maxThreads (10 by default) in
 * the running list at a time. The constructor starts a separate thread that runs this object's run
 * loop. That loop waits on running while it is full, then on pending until a task arrives, and
 * wraps the polled task in a TaskThread in the "worker" group before starting it. enqueue adds
 * tasks, and removeTask takes a task out of pending or asks the running threads to cancel it.
 */
package com.tencent.mtt.engine.download;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class WorkerPool extends Thread {

    // Pending queue
    private Queue pending;

    /**
     * Holds TaskThreads; run waits on this list's monitor while its size is at least maxThreads.
     */
    List running;

    private int maxThreads;

    private Object lock;

    private ThreadGroup group;

    public WorkerPool() {
        this(10);
    }

    // Worker pool should also maintain a separate running queue for any
    // running task
    public WorkerPool(int value) {
        this.pending = new LinkedList();
        running = new LinkedList();
        this.maxThreads = value;
        lock = new Object();
        group = new ThreadGroup("worker");
        // A new Thread wrapping this pool runs the scheduling loop; the WorkerPool thread object
        // itself is not started here.
        new Thread(this).start();
    }

    /*
     * Clear queue with all tasks
     */
    public void clear() {
        // Only the lists are emptied; TaskThreads that have already started keep running.
        synchronized (pending) {
            pending.clear();
        }
        synchronized (running) {
            running.clear();
        }
    }

    public boolean enqueue(BaseTask task) {
        synchronized (pending) {
            // A task already queued, as judged by contains, is rejected with false.
            if (pending.contains(task)) {
                return false;
            }
            boolean ret = pending.offer(task);
            // Wakes the run loop if it is waiting for a pending task.
            pending.notify();
            return ret;
        }
    }

    public int getMaxThreads() {
        synchronized (lock) {
            return maxThreads;
        }
    }

    /**
     * Remove a task or cancel it
     * <p/>
     * 
     * @param task
     *            The task to remove
     */
    public void removeTask(BaseTask task) {
        boolean removed = false;
        synchronized (pending) {
            // Pending tasks are simply dropped; otherwise running threads are asked in order,
            // stopping at the first whose cancelTask returns true.
            removed = pending.remove(task);
        }
        if (!removed) {
            synchronized (running) {
                for (Iterator iter = running.iterator(); iter.hasNext();) {
                    TaskThread schedule = (TaskThread) iter.next();
                    if (schedule.cancelTask(task)) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            BaseTask task = null;
            TaskThread schedule = null;
            synchronized (running) {
                // Blocks until a slot is free; interrupts are ignored and the wait resumes.
                while (running.size() >= getMaxThreads()) {
                    try {
                        running.wait();
                    } catch (InterruptedException e) {
                        // Do nothing.
                    }
                }
            }
            synchronized (pending) {
                // This wait happens after the slot check and holds only the pending lock.
                while (pending.size() == 0) {
                    try {
                        pending.wait();
                    } catch (InterruptedException e) {
                        // Do nothing.
                    }
                }
                task = (BaseTask) pending.poll();
            }
            // A null task is skipped and the loop waits again.
            if (task != null) {
                // Each task gets its own TaskThread in the shared "worker" group and is listed as
                // running before it starts.
                schedule = new TaskThread(this, group, task);
                synchronized (running) {
                    running.add(schedule);
                }
                schedule.start();
            }
        }
    }
}
