/*
 * Runs one BaseTask on its own thread inside a pool's thread group, then removes itself from the
 * pool's running list and notifies one thread waiting on that list.
 */
package com.tencent.mtt.engine.download;

/**
 * 抓取线程类
 * 
 */
class TaskThread extends Thread
{
    /**
     * 保存所有线程的Pool
     */
    final WorkerPool owner;

    /**
     * 当前执行的任务
     */
    private BaseTask task;

    /**
     * 构造函数
     * 
     * @param p 所属的pool
     * @param tGroup 线程组
     * @param task 抓取任务
     */
    public TaskThread(WorkerPool p, ThreadGroup tGroup, BaseTask task)
    {
        super(tGroup, "");
        this.owner = p;
        this.task = task;
    }

    /**
     * 删除线程任务
     * 
     * @param task 待删除的任务
     * @return 成功TRUE，失败FALSE.
     */
    public boolean cancelTask(BaseTask task)
    {
        // Matches by equals, so only the thread holding this task cancels it and removes itself.
        if (this.task != null && this.task.equals(task))
        {
            this.task.cancel();
            synchronized(owner.running)
            {
                // 从正在运行的线程列表里删除
                owner.running.remove(this);
                owner.running.notify();
            }
            return true;
        }

        return false;
    }

    /**
     * 执行任务
     */
    @Override
    public void run()
    {
        task.run();
        // A task reporting itself cancelled skips removal here; cancelTask performs the removal in
        // that case.
        if (!task.isCancelled())
        {
            synchronized(owner.running)
            {
    	        // 从正在运行的线程列表里删除
    	        owner.running.remove(this);
    	        owner.running.notify();
            }
        }
    }
}
