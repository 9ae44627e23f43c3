/*
 * Cubic overshoot curve from 0 to 1; at t 0.5, tension 1.3 gives 1.0375 and tension 0 gives 0.875.
 */
package com.tencent.mtt.ui.home;

import android.view.animation.Interpolator;

/* Overshoot interpolator whose tension can be reset. */
class OvershootInterpolator implements Interpolator
{
	private float tension = 1.3f;


	public OvershootInterpolator()
	{}

	public void resetTension()
	{
		tension = 0.0f;
	}

	@Override
	public float getInterpolation(float t)
	{
		t -= 1.0f;
		return t * t * ((tension + 1) * t + tension) + 1.0f;
	}
}
