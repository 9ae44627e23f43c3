package com.tencent.mtt.ui.input;

import com.tencent.mtt.ui.SearchEngineItem;

/**
 * Told which engine was picked in the SearchEngineDialog.
 */
public interface OnEngineChangedListener
{
	void onEngineChanged(SearchEngineItem item);
}
