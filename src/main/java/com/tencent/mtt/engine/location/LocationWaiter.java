/*
 * Thread that restarts the owner's location updates while holding its own monitor.
 */
package com.tencent.mtt.engine.location;

class LocationWaiter extends Thread
{
	final LbsLocator owner;

	LocationWaiter(LbsLocator locator)
	{
		this.owner = locator;
	}

	@Override
	public void run()
	{
		synchronized (this)
		{
			this.owner.restartLocation();
			return;
		}
	}
}
