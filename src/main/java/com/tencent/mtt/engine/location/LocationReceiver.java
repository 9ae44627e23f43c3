/*
 * Forwards each broadcast fix, taken from the intent's "location" extra, to its LbsLocator's
 * onLocationChanged; intents without a Location are ignored.
 */
package com.tencent.mtt.engine.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

class LocationReceiver extends BroadcastReceiver
{
	final LbsLocator owner;

	LocationReceiver(LbsLocator locator)
	{
		this.owner = locator;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Location location = (Location) intent.getParcelableExtra("location");
		if (location != null)
			this.owner.onLocationChanged(location);
	}
}
