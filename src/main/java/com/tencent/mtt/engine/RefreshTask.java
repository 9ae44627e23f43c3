package com.tencent.mtt.engine;

class RefreshTask
  implements Runnable
{
  final AppEngine engine;

  RefreshTask(AppEngine engine)
  {
    this.engine = engine;
  }

  /**
   * Loads config before tasks, then posts message 2 only when the main handler exists.
   */
  @Override
  public void run()
  {
    this.engine.configMgr.load();
    this.engine.taskMgr.load();
    if (this.engine.mainHandler != null)
      this.engine.mainHandler.obtainMessage(2).sendToTarget();
  }
}
