/*
 * Callback for a chosen SettingItem, with a second form that also passes a type byte.
 */
package com.tencent.mtt.engine.browser;

import com.tencent.mtt.engine.ui.setting.SettingItem;

public interface SelectionListener {

	public void onSelect(SettingItem selection);
	public void onSelectWithType(SettingItem selection, byte type);
}
