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
   * Loads the cookies, then the config client, then posts message 2 only when the main handler exists.
   */
  @Override
  public void run()
  {
    this.engine.configMgr.onFinished();
    this.engine.taskMgr.load();
    if (this.engine.mainHandler != null)
      this.engine.mainHandler.obtainMessage(2).sendToTarget();
  }
}
