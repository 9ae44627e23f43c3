package com.tencent.mtt.ui;

/**
 * Told when the float bar's mask is tapped.
 */
public interface IToggleFloatBarListener
{
	void onToggle();
}
