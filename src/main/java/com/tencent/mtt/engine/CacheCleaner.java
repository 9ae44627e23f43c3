/*
 * Runs storage migration once its task signals completion: the legacy cache is moved first, then
 * the Flash plugin.
 */
package com.tencent.mtt.engine;

import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.task.Listener;
import com.tencent.mtt.engine.task.Task;

public class CacheCleaner implements Listener, Task
{

	
	@Override
	public void onFinished()
	{
		StorageHelper.migrateLegacyCache();
		StorageHelper.migrateFlashPlugin();
	}
	
	/**
	 * The body is empty, so all the work happens in onFinished.
	 */
	@Override
	public void execute()
	{
		
	}
}
